// Stand-in for QMUI 1.x (com.qmuiteam.qmui): a scroll view that wraps its content.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class QMUIWrapContentScrollView extends ScrollView {

    public QMUIWrapContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
