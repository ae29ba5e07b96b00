/*
 * Writes the message to the Android log at info level under the given tag.
 */
package com.njmlab.kiwi_common.util;

import android.util.Log;

public class LogUtlis {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
