/*
 * Tests the feedback fragment opened through Screens.open: attaching a screenshot, previewing it
 * and submitting feedback, plus the refusal of empty feedback. The fields are built with each test
 * instance, so every test gets a fresh screen and host activity. Screenshot tiles are tapped by
 * adapter position. The server's feedbacks list is compared by size before and after submitting to
 * find the new entry.
 */
package com.ixnofen.heartrate.finger.ui;

import static com.ixnofen.heartrate.finger.ui.Screens.click;
import static com.ixnofen.heartrate.finger.ui.Screens.current;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.ixnofen.heartrate.finger.Await;
import com.ixnofen.heartrate.finger.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class HrfaceAddFeedbackFragmentTest {
    @ClassRule
    @Rule
    public static final StandInServerRule SERVER = new StandInServerRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit creates a new instance for each test, so each test starts from a fresh fragment.
     */
    private final HrfaceAddFeedbackFragment feedback = Screens.open(new HrfaceAddFeedbackFragment());
    private final SingleActivity host = (SingleActivity) feedback.getActivity();
    private final ShadowActivity activity = shadowOf(host);
    /**
     * The server's live list; its growth past the earlier size shows the submission arrived.
     */
    private final List<JsonObject> stored = SERVER.server().app().feedbacks;

    /**
     * Taps the tile at an adapter position, then idles so the resulting start or update completes.
     * The holder is null until the tile is laid out.
     */
    private void tapTile(int position) {
        feedback.addFeedbackScreenshots.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
    }

    @Test
    public void aFeedbackWithAScreenshotReachesTheServer() throws Exception {
        // TemporaryFolder deletes the file after the test.
        File shot = folder.newFile("shot.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(shot.toPath(), bytes);

        // Tile 0 is empty at first, so tapping it starts an image picker.
        tapTile(0);
        Intent pick = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        Screens.idle();

        // After the pick, tile 0 holds the image, so the same tap now opens the preview at index
        // 0.
        tapTile(0);
        Intent preview = activity.getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Uri.fromFile(shot).toString(), preview.getStringArrayListExtra("imageList").get(0));
        assertEquals(0, preview.getIntExtra("index", -1));

        click(feedback, R.id.add_feedback_suggestion);
        feedback.addFeedbackContent.setText("The wave stops");
        int before = stored.size();
        click(feedback, R.id.add_feedback_submit);
        Await.until(() -> stored.size() > before);
        // The new entry sits at the old size's index, the first slot past what was stored before.
        JsonObject sent = stored.get(before);
        assertEquals("suggestion", sent.get("type").getAsString());
        assertEquals("The wave stops", sent.get("content").getAsString());
        // The screenshot is sent as Base64 of the file's bytes.
        assertArrayEquals(bytes, Base64.getDecoder().decode(sent.getAsJsonArray("screenshots").get(0).getAsString()));
        // A successful submit returns to home and then shows the thanks toast.
        Await.until(() -> current(host) instanceof HrfingerHomeFragment);
        assertEquals("提交成功，感谢您的反馈", Screens.toast());
    }

    @Test
    public void anEmptyFeedbackIsRefusedBeforeAnyRequest() {
        // Content of only spaces counts as empty and is refused locally, leaving the feedback
        // screen on top.
        feedback.addFeedbackContent.setText("   ");
        click(feedback, R.id.add_feedback_submit);
        assertEquals("请填写反馈内容", Screens.toast());
        assertTrue(current(host) instanceof HrfaceAddFeedbackFragment);
    }
}
