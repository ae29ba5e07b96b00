package com.njmlab.kiwi_common.entity;

/**
 * One app of the maker's product series, as listed by /series/list. iconPath is relative to the
 * icon host; appMainPath is the APK download URL.
 */
public class SeriesProduct {
    private String id;
    private String seriesName;
    private String seriesCode;
    private String packageName;
    private int versionCode;
    private String versionName;
    private String iconPath;
    private String appMainPath;

    public String getId() {
        return id;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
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
}
