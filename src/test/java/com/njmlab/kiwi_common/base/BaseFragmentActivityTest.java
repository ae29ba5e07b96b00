/*
 * Checks BaseFragmentActivity's back handling with a minimal host activity and fragment.
 * HostActivity gives the base class a single FrameLayout whose generated id is what
 * containerViewId returns, and Page is a fragment with an empty view and no-op visibility
 * callbacks. The test pushes two pages and presses back twice: the first press pops to the earlier
 * page and keeps the activity, the second, with only the first page left, finishes it.
 */
package com.njmlab.kiwi_common.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    public static class HostActivity extends BaseFragmentActivity {
        /**
         * View.generateViewId gives an id that does not clash with the app's resource ids, so the
         * container can be found by it.
         */
        private final int containerId = View.generateViewId();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so it is already in place when the base
            // class sets up the activity.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(containerId);
            setContentView(container);
        }

        @Override
        public int containerViewId() {
            return containerId;
        }
    }

    public static class Page extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public int index() {
            // Page has no index (-1) and is not a main page; its visibility callbacks do nothing.
            return -1;
        }

        @Override
        public boolean isMain() {
            return false;
        }

        @Override
        public void onFragmentVisible() {
        }

        @Override
        public void onFragmentInVisible() {
        }
    }

    @Test
    public void backReturnsToThePreviousFragmentAndLeavesFromTheFirst() {
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Page home = new Page();
        Page next = new Page();
        activity.startFragment(home, true);
        activity.startFragment(next, true);
        // Fragment transactions are committed asynchronously; running them here makes the
        // container hold the last started page.
        fragmentManager.executePendingTransactions();
        assertSame(next, fragmentManager.findFragmentById(activity.containerViewId()));

        activity.onBackPressed();
        // Back pops the top page; the pending pop is run before the container is read.
        fragmentManager.executePendingTransactions();
        assertSame(home, fragmentManager.findFragmentById(activity.containerViewId()));
        assertFalse(activity.isFinishing());

        // With only the first page left, back finishes the activity instead of popping.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
