/*
 * Tests that a push payload decides which screen SingleActivity shows. The payload is a JSON
 * string in the intent's "customContent" extra, and it may come with the launch intent or be
 * delivered again to a running activity through its controller. Another test checks that tapping a
 * row in the message list opens that message. Each test reads the top fragment with
 * Screens.current, then waits with Await.until for content served through StandInServerRule before
 * it checks the views.
 */
package com.ixnofen.heartrate.finger;

import static com.ixnofen.heartrate.finger.ui.Screens.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnofen.heartrate.finger.ui.HrfingerHomeFragment;
import com.ixnofen.heartrate.finger.ui.SingleActivity;
import com.njmlab.kiwi_core.ui.knowledge.KnowledgeDetailFragment;
import com.njmlab.kiwi_core.ui.main.MessageDetailFragment;
import com.njmlab.kiwi_core.ui.main.MessageFragment;
import com.njmlab.kiwi_core.ui.main.ReportDetailFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {
    /**
     * The one static rule is both a class rule and a method rule, so JUnit wraps it around the
     * whole class and also around each test.
     */
    @ClassRule
    @Rule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /**
     * The payload goes in as raw text and is not checked here, so tests can send partial payloads,
     * such as one with no messageType or an empty contentId.
     */
    private static Intent push(String customContent) {
        return new Intent(Intent.ACTION_MAIN).putExtra("customContent", customContent);
    }

    /**
     * Fails with an exception if the fragment has no view yet or the id is not a TextView.
     */
    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static String loadedUrl(Fragment fragment) {
        // Robolectric records the last URL given to the WebView, so routing can be checked without
        // loading or rendering the page.
        return shadowOf((WebView) fragment.getView().findViewById(R.id.kiwi_web_view)).getLastLoadedUrl();
    }

    @Test
    public void launchIntentWithAMessageOpensTheMessage() {
        // setup() runs create, start and resume with the push intent, so routing from the launch
        // intent has already happened when get() returns.
        SingleActivity activity = Robolectric.buildActivity(SingleActivity.class,
                push("{\"messageType\":\"messageDetail\",\"contentId\":\"2\"}")).setup().get();
        final Fragment detail = current(activity);
        assertTrue(detail instanceof MessageDetailFragment);
        // The title comes from the server after the view exists, so the test waits for it before
        // reading the time and content fields.
        Await.until(() -> text(detail, R.id.kiwi_message_detail_title).equals("测量提醒"));
        assertEquals("2024-08-11 20:00:00", text(detail, R.id.kiwi_message_detail_time));
        assertTrue(text(detail, R.id.kiwi_message_detail_content).startsWith("今天还没有测量心率"));
    }

    @Test
    public void redeliveredIntentsOpenTheirPagesOrNothing() {
        ActivityController<SingleActivity> controller = Robolectric.buildActivity(SingleActivity.class).setup();
        SingleActivity activity = controller.get();

        // newIntent delivers each payload to the same running activity, which tests the redelivery
        // path rather than creation.
        controller.newIntent(push("{\"messageType\":\"reportDetail\",\"contentId\":\"11\"}"));
        Fragment report = current(activity);
        assertTrue(report instanceof ReportDetailFragment);
        // The report URL carries no contentId, while the article URL below ends in id=7 from its
        // payload.
        assertEquals("https://www.healthapp.example/pulFinger/report/view", loadedUrl(report));

        controller.newIntent(push("{\"messageType\":\"articleDetail\",\"contentId\":\"7\"}"));
        Fragment article = current(activity);
        assertTrue(article instanceof KnowledgeDetailFragment);
        assertEquals("https://www.healthapp.example/pulFinger/knowledge/view?id=7", loadedUrl(article));

        controller.newIntent(push("{\"messageType\":\"measurementAlarm\",\"contentId\":\"5\"}"));
        Fragment home = current(activity);
        assertTrue(home instanceof HrfingerHomeFragment);

        // One payload has no messageType and the next has an empty contentId; assertSame proves
        // that neither replaced the home fragment instance.
        controller.newIntent(push("{\"contentId\":\"7\"}"));
        controller.newIntent(push("{\"messageType\":\"articleDetail\",\"contentId\":\"\"}"));
        assertSame(home, current(activity));
    }

    @Test
    public void messageListTapOpensTheMessage() {
        SingleActivity activity = Robolectric.buildActivity(SingleActivity.class).setup().get();
        activity.startFragment(new MessageFragment(), true);
        final LinearLayout list = current(activity).getView().findViewById(R.id.kiwi_message_list);
        // The rows come from the server, so the test waits until all three have been added before
        // it indexes into the list.
        Await.until(() -> list.getChildCount() == 3);
        View last = list.getChildAt(2);
        assertEquals("欢迎使用指尖心率", ((TextView) last.findViewById(R.id.kiwi_item_message_title)).getText().toString());

        last.performClick();
        final Fragment detail = current(activity);
        // The tapped row is the one at index 2, and its message id reaches the detail fragment as
        // the "messageId" argument.
        assertEquals("1", detail.getArguments().getString("messageId"));
        Await.until(() -> text(detail, R.id.kiwi_message_detail_title).equals("欢迎使用指尖心率"));
    }
}
