package com.njmlab.kiwi_common.entity;

/**
 * The custom content of a push notification: what to open (messageType) and which item (contentId).
 */
public class PushMessage {
    private String messageType;
    private String contentId;

    public String getMessageType() {
        return messageType;
    }

    public String getContentId() {
        return contentId;
    }
}
