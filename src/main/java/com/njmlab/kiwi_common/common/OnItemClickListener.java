package com.njmlab.kiwi_common.common;

import android.view.View;

/**
 * Item clicks of a list adapter. adapterViewId is the id of the list view the adapter serves.
 */
public interface OnItemClickListener {
    void onItemViewClick(int adapterViewId, View view, int position);

    void onItemViewLongClick(int adapterViewId, View view, int position);
}
