/*
 * Gson fills data from the answer's data object, and fills the Data fields by matching key names.
 * The class only reads: it has no setters. Any key missing from the answer leaves its field null,
 * or 0 for fileSize.
 */
package com.ixnofen.heartrate.finger.mode.response;

import com.njmlab.kiwi_common.entity.BaseResponse;

import java.util.ArrayList;

/**
 * Answer of /series/detail: one product with absolute logo, APK and photo URLs and the APK's size
 * in bytes.
 */
public class SeriesDetailResponse extends BaseResponse {

    /**
     * Null when the answer has no data key.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String seriesName;
        private String versionName;
        private String iconPath;
        private String appMainPath;
        /**
         * A primitive, so an absent or null key reads as 0 rather than null.
         */
        private long fileSize;
        private String description;
        private ArrayList<String> photos;

        public String getSeriesName() {
            return seriesName;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getAppMainPath() {
            return appMainPath;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns the list Gson built, not a copy; null when the answer has no photos key.
         */
        public ArrayList<String> getPhotos() {
            return photos;
        }
    }
}
