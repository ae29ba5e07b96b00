/*
 * Holds only the id of the message to fetch, null until set.
 */
package com.njmlab.kiwi_common.entity.request;

/**
 * Body of /msg/detail.
 */
public class MessageDetailRequest {
    private String messageId;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
