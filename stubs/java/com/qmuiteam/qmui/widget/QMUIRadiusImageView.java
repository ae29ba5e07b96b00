// Stand-in for QMUI 1.x (com.qmuiteam.qmui): an image view; it draws its image unclipped.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class QMUIRadiusImageView extends AppCompatImageView {

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
