/*
 * Each field is filled through its own setter and stays null until set. The version code is held
 * as a string like the others, so a numeric code is turned into text before it is set.
 */
package com.njmlab.kiwi_common.entity.request;

/**
 * Body of /user/login_log: who started which app in which version.
 */
public class LoginLogRequest {
    private String userId;
    private String appType;
    private String appVersionCode;
    private String appVersionName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }
}
