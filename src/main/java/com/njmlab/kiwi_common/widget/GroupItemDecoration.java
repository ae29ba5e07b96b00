/*
 * Reserves and paints a title bar above the first item of each group in a GroupRecyclerAdapter
 * list. getItemOffsets pushes each group-start item down by the header height, and onDraw paints
 * the bar and its title into that gap on every frame; both ask the adapter whether a position
 * starts a group. Until notifyDataSetChanged hands over an adapter, no space is reserved and
 * nothing is drawn. The header height follows the text size, so changing the size moves the
 * offsets and the bars together.
 */
package com.njmlab.kiwi_common.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws each group's title as a header bar above the group's first item of a GroupRecyclerAdapter.
 */
public class GroupItemDecoration<P, C> extends RecyclerView.ItemDecoration {
    private static final int TITLE_PADDING_DP = 16;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    private GroupRecyclerAdapter<P, C> adapter;

    public GroupItemDecoration() {
        // Defaults are in pixels: a 36px text gives a 90px header.
        textPaint.setTextSize(36);
        textPaint.setColor(Color.DKGRAY);
        backgroundPaint.setColor(Color.LTGRAY);
    }

    /**
     * Title text size in pixels; the header is two and a half times as high.
     */
    public void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setBackground(int color) {
        backgroundPaint.setColor(color);
    }

    /**
     * Takes the adapter whose groups are drawn; called again whenever its groups change.
     */
    public void notifyDataSetChanged(GroupRecyclerAdapter<P, C> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION comes from views that are being removed or are not yet bound; they get no
        // header space.
        if (adapter != null && position != RecyclerView.NO_POSITION && adapter.isGroupStart(position)) {
            outRect.set(0, headerHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (adapter == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int headerHeight = headerHeight();
        // Converts the title inset from dp to pixels; at density 2 it sits 32px right of the left
        // padding.
        float textLeft = left + TITLE_PADDING_DP * parent.getResources().getDisplayMetrics().density;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !adapter.isGroupStart(position)) {
                continue;
            }
            // The bar ends just above the child's top margin, inside the gap that getItemOffsets
            // reserved.
            int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            int top = bottom - headerHeight;
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
            P title = adapter.getGroupTitle(position);
            // Centres the text vertically. metrics.top is negative, so for a 90px bar with top -34
            // and bottom 9 the baseline is top + (90 - 9 + 34) / 2 = top + 57.5.
            float baseline = top + (headerHeight - metrics.bottom - metrics.top) / 2f;
            canvas.drawText(title == null ? "" : String.valueOf(title), textLeft, baseline, textPaint);
        }
    }

    private int headerHeight() {
        // The cast truncates; for example, a 15px text gives 37, not 37.5.
        return (int) (textPaint.getTextSize() * 2.5f);
    }
}
