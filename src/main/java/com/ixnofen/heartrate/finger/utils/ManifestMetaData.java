/*
 * Reads values by key from the application's manifest meta-data, with typed getters that cast the
 * result of one raw lookup.
 */
package com.ixnofen.heartrate.finger.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestMetaData {

    private static Object readKey(Context context, String key) {
        Object value = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // A manifest without meta-data entries gives no bundle at all.
            if (bundle != null) {
                value = bundle.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Null when the package lookup fails, when no bundle exists, or when the key is absent.
        return value;
    }

    public static int getInt(Context context, String key) {
        // Unboxing a null turns a missing key into a NullPointerException here, while getString
        // and getBoolean return null; a value of another type throws ClassCastException.
        return (int) readKey(context, key);
    }

    public static String getString(Context context, String key) {
        return (String) readKey(context, key);
    }

    public static Boolean getBoolean(Context context, String key) {
        return (Boolean) readKey(context, key);
    }

    public static Object get(Context context, String key) {
        return readKey(context, key);
    }
}
