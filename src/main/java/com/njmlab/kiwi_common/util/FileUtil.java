package com.njmlab.kiwi_common.util;

import java.io.File;

public class FileUtil {

    /**
     * Size in bytes of a file, or of everything under a directory; 0 for null or a missing path.
     */
    public static long getFileOrDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileOrDirSize(child);
            }
        }
        return size;
    }
}
