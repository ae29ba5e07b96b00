// Stand-in for QMUI 1.x (com.qmuiteam.qmui): an image button; the app only declares a field of this type.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

public class QMUIAlphaImageButton extends AppCompatImageButton {

    public QMUIAlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
