// Stand-in for QMUI 1.x (com.qmuiteam.qmui): a bar with a centred title and a divider along its bottom.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QMUITopBar extends RelativeLayout {

    private TextView titleView;
    private boolean dividerEnabled = true;
    private final Paint dividerPaint = new Paint();

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed divider colour and width, unlike QMUITopBar, which reads them from theme
        // attributes.
        dividerPaint.setColor(Color.parseColor("#DEDEDE"));
        dividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public TextView setTitle(String title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setGravity(Gravity.CENTER);
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            // Fixed title size and colour, where QMUITopBar uses theme attributes.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(Color.BLACK);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(titleView, params);
        }
        titleView.setText(title);
        return titleView;
    }

    public void setBackgroundDividerEnabled(boolean enabled) {
        dividerEnabled = enabled;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dividerEnabled) {
            float y = getHeight() - dividerPaint.getStrokeWidth() / 2;
            canvas.drawLine(0, y, getWidth(), y, dividerPaint);
        }
    }
}
