package com.njmlab.kiwi_common.entity;

/**
 * A message of the user's message list (/msg/list, /msg/detail); createTime is shown as given.
 */
public class Message {
    private String id;
    private String title;
    private String content;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
