// Stand-in for Tencent XG push (com.tencent.android.tpush): a device-less push registration.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    private static final String PREFS = "xg_push_standin";
    private static final String KEY_TOKEN = "token";

    /**
     * Registers this app install: its token is made once and kept in the app's SharedPreferences, so it stays the
     * same across starts. Reports callback.onSuccess(token, 0) on the main thread.
     */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_TOKEN, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, stored).apply();
        }
        final String token = stored;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    /** Nothing to keep alive without a push service. */
    public static void onActivityStoped(Activity activity) {
    }
}
