/*
 * Builds the paths of an app folder and its data subfolder on external storage, creating each one
 * when it is missing.
 */
package com.ixnofen.heartrate.finger.utils;

import android.os.Environment;

import java.io.File;

public class ClientEnvironment {

    private static final String CLIENT_FOLDER = "/kiwi_cardiacfinger";
    private static final String DATA_FOLDER = "/data";

    /**
     * Returns true when both folders exist or were made; &= still tries the second folder after a
     * failed mkdirs, and mkdirs also creates any missing parents.
     */
    public static boolean init() {
        boolean ret = true;
        String home = Environment.getExternalStorageDirectory().getAbsolutePath() + CLIENT_FOLDER;
        File file = new File(home);
        if(!file.exists()) {
            ret &= file.mkdirs();
        }

        String data = Environment.getExternalStorageDirectory().getAbsolutePath() + CLIENT_FOLDER + DATA_FOLDER;
        file = new File(data);
        if(!file.exists()) {
            ret &= file.mkdirs();
        }
        return ret;
    }

    public static String getHomeFolder() {
        String home = Environment.getExternalStorageDirectory().getAbsolutePath() + CLIENT_FOLDER;
        final File file = new File(home);
        if (!file.exists()) {
            // The mkdirs result is ignored, so the returned path may name a folder that was not
            // created; the data getter below does the same.
            file.mkdirs();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + CLIENT_FOLDER;
    }

    public static String getDataFolder() {
        String home = Environment.getExternalStorageDirectory().getAbsolutePath() + CLIENT_FOLDER + DATA_FOLDER;
        final File file = new File(home);
        if (!file.exists()) {
            file.mkdirs();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + CLIENT_FOLDER + DATA_FOLDER;
    }
}
