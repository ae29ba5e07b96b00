// Stand-in for Matisse (com.zhihu.matisse): the "original image" radio mark of the image preview.
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CheckRadioView extends AppCompatImageView {

    public CheckRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
