package com.njmlab.kiwi_common.util;

import android.os.Build;

import java.util.Locale;

/**
 * Device checks by manufacturer.
 */
public class DeviceUtil {
    /**
     * Makers whose systems stop background apps, so push needs the app kept alive.
     */
    private static final String[] KILLING_MAKERS = {"huawei", "honor", "xiaomi", "oppo", "vivo", "meizu"};

    public static boolean isHuawei() {
        return "huawei".equals(manufacturer());
    }

    public static boolean isNeedAlive() {
        String manufacturer = manufacturer();
        for (String maker : KILLING_MAKERS) {
            if (maker.equals(manufacturer)) {
                return true;
            }
        }
        return false;
    }

    private static String manufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }
}
