/*
 * Names the app and the user whose messages are listed; either field stays null until its setter
 * is called.
 */
package com.njmlab.kiwi_common.entity.request;

/**
 * Body of /msg/list.
 */
public class MessageListRequest {
    private String appType;
    private String userId;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
