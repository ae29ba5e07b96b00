/*
 * Runs whole measurements on the home screen with synthetic preview frames pushed through the
 * shadow camera. It checks the shown rates and summary, the Realm rows, the values written to
 * LocalStorage and the readings posted to the test server. setUp pauses the Choreographer on a 33
 * ms frame, runs AsyncTasks inline and hooks MediaPlayer creation to record the home fragment's
 * progress at each sound; feed then moves the fake clock one frame per camera frame. The first
 * test measures logged out, then logs in and measures again from the same screen.
 */
package com.ixnofen.heartrate.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.ixnofen.heartrate.finger.mode.HeartRateItem;
import com.ixnofen.heartrate.finger.tool.CameraManager;
import com.ixnofen.heartrate.finger.ui.HrfingerHomeFragment;
import com.ixnofen.heartrate.finger.ui.SingleActivity;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServerRule;

/** Measuring and measuring again: synthetic camera frames (72 beats and 15 breaths a minute) through the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {
    @ClassRule
    @Rule
    public static final StandInServerRule SERVER = new StandInServerRule();

    private SingleActivity activity;
    private final List<Integer> tenths = new ArrayList<>(); // the progress tenth of each sound played

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true); // the ripple animation plays as the fake clock moves
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(33)); // one frame per camera frame
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // each value lands before the next frame, none after a result
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            // Runs whenever a MediaPlayer loads a source and reads the fragment's private
            // mOldProgress at that moment; it needs activity, which start sets before any sound
            // can play.
            tenths.add(ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentByTag(HrfingerHomeFragment.class.getSimpleName()), "mOldProgress"));
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        // Realm and the server's readings are emptied so row counts start at zero.
        Realm.getDefaultInstance().executeTransaction(r -> r.where(HeartRateItem.class).findAll().deleteAllFromRealm());
        synchronized (SERVER.server().app()) {
            SERVER.server().app().readings.clear();
        }
    }

    private void start(boolean camera) {
        if (camera) {
            // Without this grant the screen asks for the camera instead, as asksForTheCamera
            // checks.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        activity = Robolectric.buildActivity(SingleActivity.class).setup().get();
    }

    @Test
    public void measuresOfflineThenAgainLoggedIn() {
        start(true);
        // 900 frames at 33 ms is about 30 s of fake time; feed stops as soon as the result shows.
        feed(true, 900);
        assertResult();
        List<Integer> first = new ArrayList<>(tenths);
        assertTrue(first.size() > 1); // the progress moves: a sound as it enters each new tenth
        List<HeartRateItem> rows = Realm.getDefaultInstance().where(HeartRateItem.class).findAll();
        assertEquals(1, rows.size());
        // Saved while logged out, so the row is not marked synced.
        assertEquals(0, (int) rows.get(0).getSyncFlag());
        // shortUrl is written only after the server answers, so this waits for that upload to
        // finish.
        Await.until(() -> !LocalStorage.get("shortUrl", "").isEmpty());
        assertEquals(rows.get(0).getHeartRate() + "", LocalStorage.get("heartRate", ""));
        assertEquals("0", LocalStorage.get("percent", ""));
        JsonObject posted = SERVER.server().app().readings.values().iterator().next();
        // Posted while logged out, so the reading has no userId.
        assertFalse(posted.has("userId"));

        // measure again, now logged in
        JsonObject user = new JsonObject();
        user.addProperty("userName", "Ann");
        SERVER.server().app().users.put("u1", user);
        LocalStorage.put("islogin", true);
        LocalStorage.put("userId", "u1");
        // Tapping the status restarts the screen for a new measurement: summary hidden, heart
        // value back to 0 and the no-finger tip shown.
        activity.findViewById(R.id.hrfinger_status).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.hrfinger_result_summary).getVisibility());
        assertEquals("0", text(R.id.hrfinger_result_value_heart));
        assertEquals(activity.getString(R.string.tip_hr_no_finger), text(R.id.hrfinger_tip));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hrfinger_tip).getVisibility());
        feed(true, 900);
        assertResult();
        // The second run must play the same progress sequence again, so the progress must be reset
        // by the restart.
        assertEquals(first, tenths.subList(first.size(), tenths.size())); // the sounds start again from the first tenth
        rows = Realm.getDefaultInstance().where(HeartRateItem.class).findAll();
        assertEquals(2, rows.size());
        // rows.get(1) is taken as the second measurement.
        HeartRateItem second = rows.get(1);
        // userId is set on the row only after the upload; the live Realm object sees the change
        // once Await idles the looper.
        Await.until(() -> "u1".equals(second.getUserId()));
        assertEquals(1, (int) second.getSyncFlag());
        assertEquals("Ann", LocalStorage.get("userName", ""));
        assertTrue(SERVER.server().app().readings.containsKey(second.getId()));
    }

    @Test
    public void noFingerKeepsTheTip() {
        start(true);
        // 90 dark frames, about 3 s of fake time, must leave the tip in place with no result and
        // no row saved.
        feed(false, 90);
        assertEquals(activity.getString(R.string.tip_hr_no_finger), text(R.id.hrfinger_tip));
        assertEquals(View.GONE, activity.findViewById(R.id.hrfinger_result_summary).getVisibility());
        assertNull(Realm.getDefaultInstance().where(HeartRateItem.class).findFirst());
    }

    @Test
    public void asksForTheCamera() {
        start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // A request made from a fragment carries the fragment's index in the high 16 bits, so only
        // the low 16 are compared.
        assertEquals(5002, request.requestCode & 0xffff);
    }

    @Test
    public void aManagerNeverStartedHoldsNoCamera() {
        CameraManager manager = new CameraManager(RuntimeEnvironment.getApplication());
        manager.stop(); // the screen is left before any start
        // Stopping before any start must leave mCamera null.
        assertNull(ReflectionHelpers.getField(manager, "mCamera"));
    }

    private void assertResult() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hrfinger_result_summary).getVisibility());
        // 72 within ±3 and 15 within ±1, the rates built into frame().
        assertEquals(72, number(text(R.id.hrfinger_result_heart_rate)), 3);
        assertEquals(15, number(text(R.id.hrfinger_result_breathe)), 1);
        String normal = activity.getString(R.string.normal);
        assertEquals(activity.getString(R.string.your_heart_rate) + normal + "," + activity.getString(R.string.your_breathe) + normal,
                text(R.id.hrfinger_result_summary));
    }

    /** Waits out the start timer, then hands frames 33 ms apart (fake clock) until a result shows. */
    private void feed(boolean finger, int frames) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Camera camera = camera();
        // The loop ends at the frame count or as soon as the summary shows, so no frames reach a
        // finished measurement.
        for (int k = 0; k < frames && activity.findViewById(R.id.hrfinger_result_summary).getVisibility() != View.VISIBLE; k++) {
            shadowOf(camera).invokePreviewCallback(frame(k, finger));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
        }
    }

    /** 320x240 NV21: Y = 120 + breathing (15/min) + pulse (72/min) with red chroma; or a dark grey frame. */
    public static byte[] frame(int k, boolean finger) {
        byte[] frame = new byte[320 * 240 * 3 / 2];
        // Time in seconds at 33 ms a frame.
        double t = k * 0.033;
        // 0.25 Hz is 15 a minute and 1.2 Hz is 72 a minute. With amplitudes 2 and 3 around 120,
        // luma stays within about 115 to 125, and k=0 gives exactly 120.
        long y = finger ? Math.round(120 + 2 * Math.sin(2 * Math.PI * 0.25 * t) + 3 * Math.sin(2 * Math.PI * 1.2 * t)) : 15;
        Arrays.fill(frame, 0, 320 * 240, (byte) y);
        // In NV21 the chroma plane follows the luma as V,U pairs: V 215 with U 95 gives a red
        // tint, and 128,128 is neutral.
        for (int i = 320 * 240; i < frame.length; i += 2) {
            frame[i] = (byte) (finger ? 215 : 128);
            frame[i + 1] = (byte) (finger ? 95 : 128);
        }
        return frame;
    }

    public static Camera camera() {
        // Reads the private camera of the shared CameraManager instance, which start has already
        // set up.
        return ReflectionHelpers.getField(CameraManager.getInstance(null), "mCamera");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int number(String text) {
        // Takes the first run of digits; the assertion message is the text itself, so a failure
        // shows what was on screen.
        Matcher m = Pattern.compile("\\d+").matcher(text);
        assertTrue(text, m.find());
        return Integer.parseInt(m.group());
    }
}
