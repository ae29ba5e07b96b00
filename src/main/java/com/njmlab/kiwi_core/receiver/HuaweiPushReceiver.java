package com.njmlab.kiwi_core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the Huawei push channel's broadcasts and hands each intent to the registered callback.
 */
public class HuaweiPushReceiver extends BroadcastReceiver {
    private static IPushCallback pushCallback;

    /**
     * The callback that gets the received intents; a later registration replaces an earlier one.
     */
    public static void registerPushCallback(IPushCallback callback) {
        pushCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (pushCallback != null) {
            pushCallback.onReceive(intent);
        }
    }

    public interface IPushCallback {
        void onReceive(Intent data);
    }
}
