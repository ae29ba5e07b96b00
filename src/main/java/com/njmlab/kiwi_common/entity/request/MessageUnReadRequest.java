/*
 * Same two fields as the list request, here naming the user and app whose unread messages are
 * counted; unset fields stay null.
 */
package com.njmlab.kiwi_common.entity.request;

/**
 * Body of /msg/unread_count.
 */
public class MessageUnReadRequest {
    private String appType;
    private String userId;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * With appType "a" and userId "u" this gives MessageUnReadRequest{appType='a', userId='u'}; a
     * null field prints as null.
     */
    @Override
    public String toString() {
        return "MessageUnReadRequest{" +
                "appType='" + appType + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
