/*
 * Shows short toasts through shared static state, and skips a repeat of the same text within three
 * seconds of the last toast shown.
 */
package com.ixnofen.heartrate.finger;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {
    private static String lastContent = "";
    private static long lastTime;
    private static Toast toast;

    public static void show(Context context, String content) {
        long curMills = System.currentTimeMillis();
        // Same text at 0 ms and 2000 ms shows once; different text at 2000 ms cancels the first
        // and shows the new one; after 3000 ms any text shows.
        if (Math.abs(curMills - lastTime) > 3000) {
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            toast.show();
            lastTime = curMills;
        } else {
            if (!lastContent.equals(content)) {
                if (toast != null)
                    toast.cancel();
                toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
                toast.show();
                lastTime = curMills;
            }
        }
        lastContent = content;
    }

    public static void cancel() {
        if(toast != null){
            toast.cancel();
        }
    }
}
