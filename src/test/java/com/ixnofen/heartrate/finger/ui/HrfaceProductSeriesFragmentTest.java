/*
 * Tests the product list fragment opened through Screens.open, whose adapter is filled from the
 * server. The tests wait for three items, empty the adapter and send a downward drag to the
 * refresh layout to reload them, and tap items by position. A tap either shows a toast or opens
 * the detail fragment.
 */
package com.ixnofen.heartrate.finger.ui;

import static com.ixnofen.heartrate.finger.ui.Screens.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixnofen.heartrate.finger.Await;
import com.njmlab.kiwi_common.adapter.HomeProductSeriesAdapter;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class HrfaceProductSeriesFragmentTest {
    @ClassRule
    @Rule
    public static final StandInServerRule SERVER = new StandInServerRule();

    private final HrfaceProductSeriesFragment series = Screens.open(new HrfaceProductSeriesFragment());
    /**
     * The adapter stays empty until the server's list arrives, which is why each test first waits
     * for the item count.
     */
    private final HomeProductSeriesAdapter adapter = (HomeProductSeriesAdapter) series.productList.getAdapter();

    private void tap(int position) {
        series.productList.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
    }

    /**
     * Sends one touch event at x 100 and the given y, with the down time and event time both set
     * to now.
     */
    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        series.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void productsAreListedAndAPullReloadsThem() {
        Await.until(() -> adapter.getItemCount() == 3);
        assertEquals("刷脸心率", adapter.getItem(1).getSeriesName());

        // Empties the adapter, so only a reload can bring the count back to 3.
        adapter.notifyData(Collections.emptyList(), true);
        touch(MotionEvent.ACTION_DOWN, 10);
        // A drag from y 10 to 400 pulls 390 pixels down, which the test expects to start a
        // refresh.
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_UP, 400);
        Await.until(() -> adapter.getItemCount() == 3);
    }

    @Test
    public void aTapOpensTheDetailOrSaysTheProductDoesNotExist() {
        Await.until(() -> adapter.getItemCount() == 3);
        // Idling lays out the items, so view holders exist for the taps below.
        Screens.idle();
        // Item 2 cannot be opened, so the tap shows a toast.
        tap(2);
        assertEquals("该产品暂不可用", Screens.toast());
        tap(1);
        HrfaceProductSeriesDetailFragment detail = (HrfaceProductSeriesDetailFragment) current((SingleActivity) series.getActivity());
        // The tapped product's series id reaches the detail fragment through its arguments.
        assertEquals("2", detail.getArguments().getString("seriesId"));
    }
}
