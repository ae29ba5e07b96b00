package com.njmlab.kiwi_common.base;

import android.app.Application;

import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxTool;

/**
 * Application base: holds the app type (which of the maker's apps this is) and prepares local
 * storage, RxTool's toasts and the logger.
 */
public class BaseApplication extends Application {
    private String appType;

    @Override
    public void onCreate() {
        super.onCreate();
        LocalStorage.init(this);
        RxTool.init(this);
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
