package com.ixnofen.heartrate.finger.utils;

import android.util.Log;

/**
 * Debug log of the app's helpers.
 */
public class XLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
