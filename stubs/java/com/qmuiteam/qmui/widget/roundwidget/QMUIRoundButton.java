// Stand-in for QMUI 1.x (com.qmuiteam.qmui): a button on a rounded background (ends as half circles).
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class QMUIRoundButton extends AppCompatButton {

    private GradientDrawable round;

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // A plain colour background becomes the fill; otherwise the button is outlined in its text colour.
    private void init() {
        Drawable background = getBackground();
        round = new GradientDrawable();
        if (background instanceof ColorDrawable) {
            round.setColor(((ColorDrawable) background).getColor());
        } else {
            round.setColor(Color.TRANSPARENT);
            round.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), getCurrentTextColor());
        }
        setBackground(round);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        round.setCornerRadius(Math.min(w, h) / 2f);
    }
}
