package com.njmlab.kiwi_common.entity;

/**
 * One tile of the share sheet: icon, title, the tag handed to the click listener, and the row
 * (line) it is shown in.
 */
public class ShareSheetItem {
    private int itemResId;
    private String itemTitle;
    private int itemTag;
    private int itemLine;

    public ShareSheetItem(int itemResId, String itemTitle, int itemTag, int itemLine) {
        this.itemResId = itemResId;
        this.itemTitle = itemTitle;
        this.itemTag = itemTag;
        this.itemLine = itemLine;
    }

    public int getItemResId() {
        return itemResId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getItemTag() {
        return itemTag;
    }

    public int getItemLine() {
        return itemLine;
    }
}
