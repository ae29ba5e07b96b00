package com.njmlab.kiwi_common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-alive service for devices that kill background apps (see DeviceUtil.isNeedAlive). It binds
 * to nothing.
 */
public class PlayMusicService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
