// Stand-in for UMeng share (com.umeng.socialize): the share service; here no platform's app is installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** With no platform's app installed, no setting changes what the service answers. */
    public void setShareConfig(UMShareConfig config) {
    }

    /** Posts to the main thread: listener.onStart, then listener.onError (action 2, get info), since the platform's app is not installed. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, 2, new Throwable(platform + " app is not installed"));
            }
        });
    }
}
