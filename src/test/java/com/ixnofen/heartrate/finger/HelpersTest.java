/*
 * Exercises helper classes and custom views directly under Robolectric, apart from any screen
 * flow. It covers toast de-duplication, the SAX handler for question-and-answer XML, NV21
 * crop-and-rotate in two Utils classes, and manifest meta-data and locale lookups. It also covers
 * the two SoundManager classes against a SoundPool shadow that numbers streams apart, task
 * cancellation by interrupt, the progress sound's MediaPlayer lifecycle and WaveView's draw
 * thread. The only state shared between tests is StreamSoundPool's static lists, which only the
 * sound test uses.
 */
package com.ixnofen.heartrate.finger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import com.ixnofen.heartrate.finger.utils.ClientEnvironment;
import com.ixnofen.heartrate.finger.utils.ManifestMetaData;
import com.ixnofen.heartrate.finger.utils.OtherUtils;
import com.ixnofen.heartrate.finger.utils.Utils;
import com.ixnofen.heartrate.finger.utils.XMLDataHandler;
import com.ixnofen.heartrate.finger.widget.ResultView;
import com.ixnofen.heartrate.finger.widget.RoundAnimationView;
import com.ixnofen.heartrate.finger.widget.WaveView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The helpers that nothing calls.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void toastOfTheSameTextWithinThreeSecondsIsShownOnce() {
        Context context = RuntimeEnvironment.getApplication();
        Toast.makeText(context, "", Toast.LENGTH_SHORT); // loads the toast classes: the 3 s are real time
        // The second identical call within three seconds is dropped, while a different text is
        // shown at once.
        ToastManager.show(context, "first");
        ToastManager.show(context, "first");
        assertEquals(1, ShadowToast.shownToastCount());
        ToastManager.show(context, "second");
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void xmlHandlerBuildsDataAndQuestionsAndJoinsSplitAnswerText() throws Exception {
        XMLDataHandler handler = new XMLDataHandler();
        // The second qa has the non-numeric id "x", which the handler must turn into -1 instead of
        // failing. The entity may reach the handler in several character chunks, which must be
        // joined back into one answer.
        String xml = "<k><data id=\"3\"><title>Pulse</title><qa id=\"7\"><q>Why?</q><a>Blood &amp; light</a></qa>"
                + "<qa id=\"x\"><q>How?</q><a>Still</a></qa></data></k>";
        SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler);
        XMLDataHandler.XMLData data = handler.getXMLKnowledge().getXMLDataList().get(0);
        assertEquals(3, data.getId());
        assertEquals("Pulse", data.getTitle());
        assertEquals(7, data.getXMLQAList().get(0).getId());
        assertEquals("Blood & light", data.getXMLQAList().get(0).getA());
        assertEquals(-1, data.getXMLQAList().get(1).getId());
        assertEquals("How?", data.getXMLQAList().get(1).getQ());
        assertEquals("Still", data.getXMLQAList().get(1).getA());
    }

    @Test
    public void frameCropAndProgressImage() {
        // a 4x2 NV21 frame: 8 luma bytes, then one row of 4 chroma bytes; 2x2 blocks, turned by 90
        byte[] frame = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        // Luma is read column by column (0,4 / 1,5 / 2,6 / 3,7), and the four chroma bytes stay
        // where they were.
        byte[] turned = {0, 4, 1, 5, 2, 6, 3, 7, 8, 9, 10, 11};
        byte[] out = new byte[12];
        Utils.resizeRotate(frame, out, 4, 2, 90, 0, 4, 2, 0, 2, 2);
        assertArrayEquals(turned, out);
        out = new byte[12];
        // The second Utils class must give the same bytes for the same arguments.
        com.ixnofen.heartrate.finger.tool.Utils.resizeRotate(frame, out, 4, 2, 90, 0, 4, 2, 0, 2, 2);
        assertArrayEquals(turned, out);
        // Progress 10 maps to the last drawable, and 11, past the range, goes back to
        // progress_value_0.
        assertEquals(R.drawable.progress_value_9, Utils.getProgressDrawable(10));
        assertEquals(R.drawable.progress_value_0, Utils.getProgressDrawable(11));
    }

    @Test
    public void environmentFoldersManifestKeysAndLanguage() {
        // init must succeed and leave the data folder existing as a directory.
        assertTrue(ClientEnvironment.init());
        assertTrue(new File(ClientEnvironment.getDataFolder()).isDirectory());

        Context context = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", "official");
        // Writes meta-data straight into the package info Robolectric holds, so ManifestMetaData
        // reads it as if it came from the manifest.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = meta;
        assertEquals("official", ManifestMetaData.getString(context, "CHANNEL"));
        // A missing key yields null, not false.
        assertNull(ManifestMetaData.getBoolean(context, "ABSENT"));

        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        assertEquals("en", OtherUtils.getLocaleLanguage());
        // Restores the default so later tests do not run in the US locale.
        Locale.setDefault(saved);
    }

    /** A sound pool whose streams are numbered apart from its sounds, as a device's are. */
    @Implements(SoundPool.class)
    public static class StreamSoundPool extends ShadowSoundPool {
        /**
         * Static, so every shadow instance records into the same lists; they are never cleared, so
         * the counts below assume one run of the sound test.
         */
        static final List<Integer> played = new ArrayList<>();
        static final List<Integer> stopped = new ArrayList<>();

        @Implementation
        protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerId) {
            // Stream id = 100 + sound id, so stopping by the sound id instead of the returned
            // stream id would record a different number and break the equality below.
            played.add(100 + soundId);
            return 100 + soundId;
        }

        @Implementation
        protected void stop(int streamId) {
            stopped.add(streamId);
        }
    }

    @Test
    @Config(shadows = StreamSoundPool.class)
    public void soundManagersStopTheStreamTheyStarted() {
        Context context = RuntimeEnvironment.getApplication();
        SoundManager sounds = SoundManager.getInstance();
        sounds.initSounds(context);
        sounds.loadSounds();
        sounds.playSound(1, 1.0f);
        sounds.stopSound(1);
        com.ixnofen.heartrate.finger.tool.SoundManager toolSounds = com.ixnofen.heartrate.finger.tool.SoundManager.getInstance();
        toolSounds.initSounds(context);
        toolSounds.loadSounds();
        toolSounds.playSound(1, 1.0f);
        toolSounds.stopSound(1);
        assertEquals(2, StreamSoundPool.played.size());
        // Each manager must stop exactly the stream id its play call returned, in the same order.
        assertEquals(StreamSoundPool.played, StreamSoundPool.stopped);
    }

    @Test
    public void cancelTaskInterruptInterruptsTheRunningTask() throws Exception {
        CountDownLatch running = new CountDownLatch(1);
        CountDownLatch interrupted = new CountDownLatch(1);
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                running.countDown();
                try {
                    // Long enough that only an interrupt can end it within the 5 s wait below.
                    Thread.sleep(10_000);
                } catch (InterruptedException e) {
                    interrupted.countDown();
                }
                return null;
            }
        }.execute();
        // Waits until doInBackground is running; a cancel before that would just skip it, and the
        // interrupt would never be seen.
        assertTrue(running.await(5, TimeUnit.SECONDS));
        com.ixnofen.heartrate.finger.tool.Utils.cancelTaskInterrupt(task);
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void viewsBuiltInCode() {
        Context context = RuntimeEnvironment.getApplication();
        // Only checks that these calls on views built without XML attributes do not throw.
        new ResultView(context).changeValue(70, 15);
        new RoundAnimationView(context).respAnim(2);
    }

    @Test
    public void progressSoundIsReleasedOncePlayed() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source reports 200 ms, so playback completes within the 300 ms idled below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        RoundAnimationView view = new RoundAnimationView(RuntimeEnvironment.getApplication());
        // setProgress is private, so it is called by reflection; progress 3 must start exactly one
        // sound.
        ReflectionHelpers.callInstanceMethod(view, "setProgress", ReflectionHelpers.ClassParameter.from(int.class, 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, players.size());
        // END is the state after release(), so the player must be released once it completes.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void aNewWaveStartEndsTheLastDrawThread() throws Exception {
        WaveView wave = new WaveView(RuntimeEnvironment.getApplication());
        wave.checkStart();
        // The private drawThread started by the first checkStart.
        Thread first = ReflectionHelpers.getField(wave, "drawThread");
        wave.checkStart();
        // The second start must end the first thread, and join waits up to 2 s for that. stop runs
        // before the assert, so the wave's thread does not outlive a failing test.
        first.join(2000);
        boolean alive = first.isAlive();
        wave.stop();
        assertFalse(alive);
    }
}
