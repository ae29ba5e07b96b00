// Stand-in for AnimDownloadProgressButton (com.js.mylibrary): a text button with a progress fill behind its text.
package com.js.mylibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class AnimDownloadProgressButton extends AppCompatTextView {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private float maxProgress = 100;

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the text over a fill of progress (0 to 100). */
    public void setProgressText(String text, float progress) {
        this.progress = progress;
        setText(text);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    // The filled part is drawn in the text colour, faded so the text stays readable over it.
    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            fillPaint.setColor((getCurrentTextColor() & 0x00FFFFFF) | 0x40000000);
            canvas.drawRect(0, 0, getWidth() * Math.min(progress, maxProgress) / maxProgress, getHeight(), fillPaint);
        }
        super.onDraw(canvas);
    }
}
