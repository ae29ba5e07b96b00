/*
 * Tests HomeFragment inside SingleActivity, with the main looper advanced by hand through idle().
 * The tests cover measuring from MeasureTest's preview frames, retry, the help guide, the voice
 * toggle, the share sheet, the app drawer and the unread message badge. setUp makes MediaPlayer
 * sounds finish, runs AsyncTask work inline, grants the camera, empties Realm, starts the fragment
 * and closes the first-use guide if it is showing. The assertions show that camera() is null while
 * the guide or the drawer covers the screen and non-null once it closes.
 */
package com.ixnofen.heartrate.finger.fragment;

import static com.ixnofen.heartrate.finger.MeasureTest.camera;
import static com.ixnofen.heartrate.finger.MeasureTest.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnofen.heartrate.finger.Await;
import com.ixnofen.heartrate.finger.GuideDialog;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.ixnofen.heartrate.finger.mode.HeartRateItem;
import com.ixnofen.heartrate.finger.ui.SingleActivity;
import com.njmlab.kiwi_core.ui.main.MessageFragment;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import q.rorbin.badgeview.QBadgeView;
import standin.server.StandInServerRule;

/** The older home screen, started in the app's fragment host. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The rule is registered at both class and method level, so it wraps the whole class and each
     * test.
     */
    @ClassRule
    @Rule
    public static final StandInServerRule SERVER = new StandInServerRule();

    private SingleActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() {
        // Every media source reports a 200 ms duration and no preparation delay, so progress
        // sounds can play to the end and be released.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // AsyncTask work runs on the calling thread as soon as it is executed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Realm starts empty, so findFirst later returns the row this measurement saved.
        Realm.getDefaultInstance().executeTransaction(r -> r.where(HeartRateItem.class).findAll().deleteAllFromRealm());
        activity = Robolectric.buildActivity(SingleActivity.class).setup().get();
        home = new HomeFragment();
        activity.startFragment(home, true);
        // idle(0) runs only tasks that are already due, which shows the guide before it is
        // checked.
        idle(0);
        // the first-use guide shows once per process
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide instanceof GuideDialog && guide.isShowing()) {
            guide.findViewById(R.id.guide_ok).performClick();
        }
    }

    @Test
    public void measuresFromFramesThenRetries() {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        // Advances 1.1 s of looper time before any frame is fed.
        idle(1100);
        // Feeds up to 900 frames at 33 ms each, about 29.7 s at roughly 30 frames a second. The
        // loop stops early once camera() is null, meaning the preview has closed.
        for (int k = 0; k < 900 && camera() != null; k++) {
            shadowOf(camera()).invokePreviewCallback(frame(k, true));
            idle(33);
        }
        idle(600);
        // A delta of 3 accepts 69 to 75, and the breathing check below accepts 14 to 16.
        assertEquals(72, digits(R.id.heart_num_0, R.id.heart_num_1, R.id.heart_num_2), 3);
        assertEquals(15, digits(R.id.resp_num_0, R.id.resp_num_1, R.id.resp_num_2), 1);
        String normal = activity.getString(R.string.normal);
        assertEquals(activity.getString(R.string.check_result, normal, normal), text(R.id.help_message));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_view).getVisibility());
        HeartRateItem row = Realm.getDefaultInstance().where(HeartRateItem.class).findFirst();
        // The stored heart rate must equal the displayed value exactly, not just fall within the
        // tolerance.
        assertEquals(digits(R.id.heart_num_0, R.id.heart_num_1, R.id.heart_num_2), (int) row.getHeartRate());
        assertEquals("heartFinger", row.getAppType());
        assertFalse(sounds.isEmpty()); // each progress sound's player is released once it has played
        for (ShadowMediaPlayer sound : sounds) {
            assertEquals(ShadowMediaPlayer.State.END, sound.getState());
        }

        // Retry resets the digits to "-", shows the no-finger help message and opens the camera
        // again.
        activity.findViewById(R.id.btn_try).performClick();
        assertEquals("-", text(R.id.heart_num_0));
        assertEquals(activity.getString(R.string.help_message_no_finger), text(R.id.help_message));
        assertNotNull(camera());
    }

    @Test
    public void helpVoiceShareDrawerAndMessages() {
        // Help opens the guide, and the camera stays closed until the guide's OK is pressed.
        activity.findViewById(R.id.btn_help).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog && guide.isShowing());
        assertNull(camera());
        guide.findViewById(R.id.guide_ok).performClick();
        idle(0);
        assertNotNull(camera());

        activity.findViewById(R.id.voice_switch).performClick();
        // Each press switches voiceFlag between "close" and "open".
        assertEquals("close", LocalStorage.get("voiceFlag", ""));
        activity.findViewById(R.id.voice_switch).performClick();
        assertEquals("open", LocalStorage.get("voiceFlag", ""));

        activity.findViewById(R.id.bt_share).performClick();
        // With no stored reading, share only shows a toast. The values put into LocalStorage
        // afterwards let share open the sheet.
        assertEquals(activity.getString(R.string.please_test_data_first), ShadowToast.getTextOfLatestToast());
        LocalStorage.put("heartRate", "72");
        LocalStorage.put("breathingRate", "15");
        LocalStorage.put("shortUrl", "http://s.example/r1");
        activity.findViewById(R.id.bt_share).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // The copy-link button is reached by position in the sheet's layout, so changing the row
        // or child order breaks this lookup.
        ViewGroup lines = (ViewGroup) ((ViewGroup) sheet.findViewById(R.id.design_bottom_sheet)).getChildAt(0);
        ((ViewGroup) lines.getChildAt(1)).getChildAt(1).performClick(); // copy link
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://s.example/r1", clipboard.getText().toString());

        ListView apps = activity.findViewById(R.id.app_list);
        Await.until(() -> apps.getAdapter() != null);
        // The drawer's list holds three apps; the content starts hidden and opening the drawer
        // closes the camera.
        assertEquals(3, apps.getAdapter().getCount());
        View content = activity.findViewById(R.id.content);
        assertEquals(View.GONE, content.getVisibility());
        activity.findViewById(R.id.drawer_handle).performClick();
        idle(300);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertNull(camera());
        // Clicks position 1 with id 1 and no view.
        apps.performItemClick(null, 1, 1); // not installed: offers the download
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.drawer_handle).performClick();
        idle(300);
        assertEquals(View.GONE, content.getVisibility());
        assertNotNull(camera());

        View message = home.messageTextView; // the unread badge's frame takes its id
        // The badge is added asynchronously as the second child of the message view's parent, so
        // the test waits for it before clicking.
        Await.until(() -> ((ViewGroup) message.getParent()).getChildAt(1) instanceof QBadgeView);
        message.performClick();
        idle(0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.single_content) instanceof MessageFragment);
    }

    /**
     * idleFor runs, in clock order, every looper task due within the given span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Joins the three digit texts, for example "0", "7", "2" into "072", which parses to 72. A "-"
     * in any digit makes parseInt throw NumberFormatException.
     */
    private int digits(int hundreds, int tens, int ones) {
        return Integer.parseInt(text(hundreds) + text(tens) + text(ones));
    }
}
