/*
 * Opens PhotoPreviewActivity with three image names starting at index 1, without a server. The
 * test checks the page counter, that the toolbars span the screen under a translucent status bar,
 * that paging updates the counter and that back finishes the activity.
 */
package com.ixnofen.heartrate.finger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixnofen.heartrate.finger.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewActivityTest {

    @Test
    public void pagesThroughTheImagesCountingAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putStringArrayListExtra("imageList", new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png")))
                .putExtra("index", 1);
        // The extras carry the image list and the starting index.
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        TextView counter = activity.findViewById(R.id.button_apply);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // The counter shows index plus one over the list size: index 1 of 3 gives "2/3".
        assertEquals("2/3", counter.getText().toString());
        View top = activity.findViewById(R.id.top_toolbar); // under the translucent status bar
        View bottom = activity.findViewById(R.id.bottom_toolbar);
        assertEquals(0, top.getTop());
        // The bottom toolbar ends at the bottom edge of its parent.
        assertEquals(((View) bottom.getParent()).getHeight(), bottom.getBottom());
        // Only the top toolbar is padded, by the status bar height, so its content clears the bar.
        assertEquals(QMUIStatusBarHelper.getStatusbarHeight(activity), top.getPaddingTop());
        assertTrue(top.getPaddingTop() > 0);
        assertEquals(0, bottom.getPaddingTop());

        pager.setCurrentItem(2);
        // The page change is delivered through the looper, so idling lets the counter update:
        // index 2 gives "3/3".
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("3/3", counter.getText().toString());

        activity.findViewById(R.id.button_back).performClick();
        shadowOf(activity.getMainLooper()).idle(); // re-enables ButterKnife's clicks for later tests
        assertTrue(activity.isFinishing());
    }
}
