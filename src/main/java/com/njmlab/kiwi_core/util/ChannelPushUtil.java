package com.njmlab.kiwi_core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.njmlab.kiwi_common.entity.PushMessage;
import com.njmlab.kiwi_common.util.DeviceUtil;
import com.orhanobut.logger.Logger;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * Push registration and the push message a notification's intent carries.
 */
public class ChannelPushUtil {
    /**
     * The intent extra holding a notification's custom content, JSON {"messageType":..., "contentId":...}.
     */
    public static final String EXTRA_CUSTOM_CONTENT = "customContent";

    /**
     * Registers the device with XG push and logs the token it gets.
     */
    public static void pushRegister(Context context, final String appType) {
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object token, int flag) {
                Logger.d("push registered for " + appType + ", token: " + token);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Logger.d("push registration for " + appType + " failed: " + errCode + " " + msg);
            }
        });
    }

    /**
     * Starts the Huawei push agent; only Huawei devices have one, and here it only reports itself.
     */
    public static void startHuaweiAgent(Activity activity) {
        if (DeviceUtil.isHuawei()) {
            Logger.d("Huawei push agent started for " + activity.getPackageName());
        }
    }

    /**
     * The push message of a notification's intent, or null when there is no intent, no custom
     * content, or content that is not a push message.
     */
    public static PushMessage receivePushMessage(Intent intent) {
        if (intent == null) {
            return null;
        }
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (TextUtils.isEmpty(customContent)) {
            return null;
        }
        try {
            return new Gson().fromJson(customContent, PushMessage.class);
        } catch (JsonSyntaxException e) {
            Logger.d("not a push message: " + customContent);
            return null;
        }
    }
}
