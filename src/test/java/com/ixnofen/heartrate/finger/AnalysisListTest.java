/*
 * Checks the readings list against rows stored locally in Realm and readings held by the server
 * that the SERVER rule runs for this class. setUp resets the hider flag, empties Realm and the
 * server's readings, and registers user u1. open builds SingleActivity and clicks through to the
 * list; local and server seed data, and logIn marks the stored session. Server answers arrive
 * asynchronously, so the logged-in tests wait with Await, while local-only lists are ready once
 * the main looper idles.
 */
package com.ixnofen.heartrate.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.ixnofen.heartrate.finger.fragment.DataFragment;
import com.ixnofen.heartrate.finger.mode.HeartRateItem;
import com.ixnofen.heartrate.finger.ui.HrfaceLoginActivity;
import com.ixnofen.heartrate.finger.ui.SingleActivity;

import io.realm.Realm;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServerRule;

/** hr_back on the home screen opens the readings list (DataFragment). */
@RunWith(RobolectricTestRunner.class)
public class AnalysisListTest {
    /**
     * Marked both ways on one static field, so JUnit applies the same instance around the whole
     * class and around each test.
     */
    @ClassRule
    @Rule
    public static final StandInServerRule SERVER = new StandInServerRule();

    private SingleActivity activity;

    @Before
    public void setUp() {
        // Resets the flag that the reminder's picture click sets to "hider", so a dismissal in one
        // test does not hide the reminder in the next.
        HrfingerApplication.getInstance().setIsHidder("");
        Realm.getDefaultInstance().executeTransaction(r -> r.where(HeartRateItem.class).findAll().deleteAllFromRealm());
        // Locking the app object keeps these edits from interleaving with requests the server
        // handles on its own threads.
        synchronized (SERVER.server().app()) {
            SERVER.server().app().readings.clear();
            // u1 exists as an empty user, so logged-in requests for that id find an account.
            SERVER.server().app().users.put("u1", new JsonObject());
        }
    }

    @Test
    public void listsLocalReadingsByMonthThenLoadsTheSecondPage() {
        // The month is 3 + i/30 and the day 1 + i%28: i=0 is 2024-03-01, i=139 is 2024-07-28 (the
        // newest) and i=149 is 2024-07-10. Each of the five months gets 30 rows, and heart rates
        // cycle from 60 to 99.
        for (int i = 0; i < 150; i++) {
            local("l" + i, String.format("2024-%02d-%02d 08:00:00", 3 + i / 30, 1 + i % 28), 60 + i % 40);
        }
        RecyclerView list = open();
        // Only a first page of 100 rows is loaded on open; the other 50 come from the pull-up
        // below.
        assertEquals(100, list.getAdapter().getItemCount());
        DataFragment.AnalysisListAdapter adapter = (DataFragment.AnalysisListAdapter) list.getAdapter();
        assertEquals("2024-07-28 08:00:00", adapter.getItem(0).getRecordDate()); // newest first
        assertEquals("2024年07月", adapter.getGroupTitle(0));
        // Newest first, rows 0-29 are July, 30-59 June, 60-89 May and 90-119 April, so row 99
        // falls in April and row 149 (after paging) in March.
        assertEquals("2024年04月", adapter.getGroupTitle(99));
        // The row shows MM-dd HH:mm taken from recordDate.
        assertEquals("07-28 08:00", ((TextView) list.getChildAt(0).findViewById(R.id.item_analysis_data_time)).getText());

        // Scrolling to the last loaded row puts the list at its end, where the upward drag asks
        // for more.
        list.scrollToPosition(99);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp();
        assertEquals(150, adapter.getItemCount());
        assertEquals("2024年03月", adapter.getGroupTitle(149));
        // Still visible, because this test never logs in.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unlogin_data_remind).getVisibility());
    }

    @Test
    public void listsTheUsersServerReadingsWhenLoggedIn() {
        // Only u1's server readings are listed: s2 belongs to u2, and the local l1 is not shown
        // when logged in. That leaves s1 (May) and s3 (April), newest first, so group 1 is April.
        logIn();
        server("s1", "u1", "2024-05-02 09:00:00");
        server("s2", "u2", "2024-05-03 09:00:00");
        server("s3", "u1", "2024-04-30 09:00:00");
        local("l1", "2024-05-04 09:00:00", 70);
        RecyclerView list = open();
        // The server's answer reaches the adapter only when the main looper runs it, so this polls
        // with idling until both rows are there.
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        DataFragment.AnalysisListAdapter adapter = (DataFragment.AnalysisListAdapter) list.getAdapter();
        assertEquals("s1", adapter.getItem(0).getId());
        assertEquals("2024年04月", adapter.getGroupTitle(1));
        assertEquals(View.GONE, activity.findViewById(R.id.unlogin_data_remind).getVisibility());
    }

    @Test
    public void anEmptyListShowsTheTipAndTheReminderLeadsToLogin() {
        // With no rows anywhere, the empty group and its tip must show.
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_empty).getVisibility());
        assertEquals(activity.getString(R.string.tip_no_data), ((TextView) activity.findViewById(R.id.group_empty_tip)).getText());
        // The reminder's text opens the login screen; its picture hides the reminder and records
        // that in the application's hider flag.
        activity.findViewById(R.id.unlogin_data_remind_text).performClick();
        assertEquals(HrfaceLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.unlogin_data_remind_pic).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.unlogin_data_remind).getVisibility());
        assertEquals("hider", HrfingerApplication.getInstance().getIsHidder());
    }

    @Test
    public void deletesALocalReading() {
        // Newest first, so position 0 is l1.
        local("l1", "2024-05-02 09:00:00", 70);
        local("l2", "2024-05-01 09:00:00", 71);
        RecyclerView list = open();
        delete(list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row must also be gone from Realm, not just from the adapter.
        assertNull(Realm.getDefaultInstance().where(HeartRateItem.class).equalTo("id", "l1").findFirst());
    }

    @Test
    public void deletesAServerReadingAndItsLocalRowWhenLoggedIn() {
        logIn();
        server("s1", "u1", "2024-05-02 09:00:00");
        server("s2", "u1", "2024-05-01 09:00:00");
        // A local row shares the id s1 with the server reading, so deleting it must remove both
        // copies.
        local("s1", "2024-05-02 09:00:00", 70);
        RecyclerView list = open();
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        delete(list, 0);
        Await.until(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(SERVER.server().app().readings.containsKey("s1"));
        assertNull(Realm.getDefaultInstance().where(HeartRateItem.class).equalTo("id", "s1").findFirst());
    }

    private RecyclerView open() {
        activity = Robolectric.buildActivity(SingleActivity.class).setup().get();
        activity.findViewById(R.id.hr_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.analysis_data_list);
    }

    /** Long-presses the row and picks delete in its pop-up menu. */
    private void delete(RecyclerView list, int position) {
        // The long press opens a pop-up menu in its own window, which is then the last root view
        // WindowManagerGlobal lists.
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        ListView menu = findList(windows.getRootView(names[names.length - 1]));
        // The menu's first item is taken as delete.
        menu.performItemClick(menu.getChildAt(0), 0, menu.getItemIdAtPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof test sits in the loop condition, so a plain View skips the loop and
        // yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger drag upwards over the list, past the load-more threshold. */
    private void pullUp() {
        View layout = activity.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A 200 px upward drag: DOWN at 400, two MOVEs, then UP at 200, with events 20 ms apart.
        float[] ys = {400, 380, 300, 200};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void logIn() {
        // The app reads these two keys as the session, so no login request is made.
        LocalStorage.put("islogin", true);
        LocalStorage.put("userId", "u1");
    }

    private static void local(String id, String recordDate, int heartRate) {
        Realm.getDefaultInstance().executeTransaction(r -> {
            // The id is the primary key; creating a second object with the same id in one Realm
            // throws.
            HeartRateItem item = r.createObject(HeartRateItem.class, id);
            item.setRecordDate(recordDate);
            item.setHeartRate(heartRate);
            item.setBreathingRate(16);
            // syncFlag 0 is what an offline measurement is saved with (see MeasureTest).
            item.setSyncFlag(0);
            item.setTimestamp(0L);
        });
    }

    private static void server(String id, String userId, String recordDate) {
        // The fields the server returns for each reading; updateDate simply repeats recordDate.
        JsonObject reading = new JsonObject();
        reading.addProperty("id", id);
        reading.addProperty("userId", userId);
        reading.addProperty("recordDate", recordDate);
        reading.addProperty("heartRate", 66);
        reading.addProperty("breathingRate", 14);
        reading.addProperty("updateDate", recordDate);
        synchronized (SERVER.server().app()) {
            SERVER.server().app().readings.put(id, reading);
        }
    }
}
