package com.ixnofen.heartrate.finger.view.adapter;

/**
 * One of the maker's apps in the drawer: its icon, download address and name.
 */
public class AppItem {
    private String iconPath;
    private String appDownloadAddr;
    private String appName;

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setAppDownloadAddr(String appDownloadAddr) {
        this.appDownloadAddr = appDownloadAddr;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
