// Stand-in for RxTool (com.vondear.rxtool): keeps the application context that its toasts use.
package com.vondear.rxtool;

import android.content.Context;

public class RxTool {

    private static Context context;

    public static void init(Context context) {
        RxTool.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("RxTool.init(context) has not been called");
        }
        return context;
    }
}
