package com.njmlab.kiwi_common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView for a GroupRecyclerAdapter, drawn with a GroupItemDecoration.
 */
public class GroupRecyclerView extends RecyclerView {

    public GroupRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebinds every item and lays out the group headers again.
     */
    public void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        invalidateItemDecorations();
    }
}
