/*
 * Feeds the preview pager one PreviewItemFragment per image path, in the order the paths were
 * added, and reports the current page to a listener. FragmentStatePagerAdapter saves and destroys
 * pages that are out of view, so getItem builds a fresh fragment from the path each time one is
 * needed.
 */
package com.njmlab.kiwi_core.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a photo preview, one PreviewItemFragment per image path.
 */
public class PreviewPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<String> imagePaths = new ArrayList<>();
    private final OnPrimaryItemSetListener listener;

    /**
     * listener, which may be null, hears which page becomes the current one.
     */
    public PreviewPagerAdapter(FragmentManager manager, OnPrimaryItemSetListener listener) {
        super(manager);
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        return PreviewItemFragment.newInstance(imagePaths.get(position));
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager can call this again for an unchanged page, so the listener may hear the same
        // position more than once.
        super.setPrimaryItem(container, position, object);
        if (listener != null) {
            listener.onPrimaryItemSet(position);
        }
    }

    /**
     * Appends pages; notifyDataSetChanged shows them.
     */
    public void addAll(List<String> paths) {
        // Duplicate paths are kept as separate pages.
        imagePaths.addAll(paths);
    }

    public interface OnPrimaryItemSetListener {
        void onPrimaryItemSet(int position);
    }
}
