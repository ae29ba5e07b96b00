/*
 * Checks how GroupRecyclerAdapter keeps group headers in step with its items when one is removed.
 * A minimal Adapter passes null to the base constructor and creates no view holders, so only the
 * adapter's bookkeeping is exercised. Groups are given in order through a LinkedHashMap with
 * matching titles, and the test checks item count, group starts and titles before and after the
 * only item of the first group is removed.
 */
package com.njmlab.kiwi_common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupRecyclerAdapterTest {

    static class Adapter extends GroupRecyclerAdapter<String, String> {
        Adapter() {
            // Null goes to the base constructor; no view is created in this test.
            super(null);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, String item, int position) {
        }
    }

    @Test
    public void removingTheLastItemOfAGroupDropsItsHeader() {
        LinkedHashMap<String, List<String>> groups = new LinkedHashMap<>();
        // Copied into ArrayLists, which, unlike the fixed-size Arrays.asList, can shrink if the
        // adapter removes from them.
        groups.put("2018-09", new ArrayList<>(Arrays.asList("a")));
        groups.put("2018-08", new ArrayList<>(Arrays.asList("b", "c")));
        Adapter adapter = new Adapter();
        // The title list follows the map's insertion order: 2018-09, then 2018-08.
        adapter.resetGroups(groups, new ArrayList<>(groups.keySet()));
        // The count is 3, the items a, b and c, so headers are not counted; b at position 1 opens
        // 2018-08 and c at 2 continues it.
        assertEquals(3, adapter.getItemCount());
        assertTrue(adapter.isGroupStart(1));
        assertFalse(adapter.isGroupStart(2));
        assertEquals("2018-08", adapter.getGroupTitle(2));

        // Removing a empties 2018-09, so that group and its title go; b moves to position 0 and
        // opens the first remaining group.
        adapter.removeItem(0);
        assertEquals(2, adapter.getItemCount());
        assertEquals("b", adapter.getItem(0));
        assertTrue(adapter.isGroupStart(0));
        assertEquals("2018-08", adapter.getGroupTitle(0));
        assertFalse(adapter.isGroupStart(1));
    }
}
