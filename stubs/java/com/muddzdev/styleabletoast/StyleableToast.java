// Stand-in for StyleableToast (com.muddzdev.styleabletoast): a toast in a style's android:textColor and android:background.
package com.muddzdev.styleabletoast;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {

    // obtainStyledAttributes wants the attributes in ascending id order
    private static final int[] ATTRS = {android.R.attr.textColor, android.R.attr.background};

    private final Context context;
    private final String text;
    private final int length;
    private final int style;

    private StyleableToast(Context context, String text, int length, int style) {
        this.context = context;
        this.text = text;
        this.length = length;
        this.style = style;
    }

    public static StyleableToast makeText(Context context, String text, int length, int style) {
        return new StyleableToast(context, text, length, style);
    }

    public void show() {
        Toast toast = Toast.makeText(context, text, length);
        // Only these two attributes are read; StyleableToast itself also styles radius, stroke,
        // icons and font.
        TypedArray styled = context.obtainStyledAttributes(style, ATTRS);
        if (styled.hasValue(0) || styled.hasValue(1)) {
            TextView view = new TextView(context);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            view.setPadding(pad, pad / 2, pad, pad / 2);
            view.setText(text);
            if (styled.hasValue(0)) {
                view.setTextColor(styled.getColorStateList(0));
            }
            if (styled.hasValue(1)) {
                view.setBackground(styled.getDrawable(1));
            }
            toast.setView(view);
        }
        styled.recycle();
        toast.show();
    }
}
