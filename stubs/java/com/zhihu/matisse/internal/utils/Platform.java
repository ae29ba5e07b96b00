// Stand-in for Matisse (com.zhihu.matisse): Android version checks.
package com.zhihu.matisse.internal.utils;

import android.os.Build;

public class Platform {

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
