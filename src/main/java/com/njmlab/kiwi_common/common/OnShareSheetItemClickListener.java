package com.njmlab.kiwi_common.common;

import android.view.View;

/**
 * A tap on an item of the share sheet. itemObject is the item's tag (an Integer).
 */
public interface OnShareSheetItemClickListener {
    void onShareSheetItemClick(View itemView, Object itemObject);
}
