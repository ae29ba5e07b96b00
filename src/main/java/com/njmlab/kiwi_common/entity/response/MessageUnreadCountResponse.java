package com.njmlab.kiwi_common.entity.response;

import com.njmlab.kiwi_common.entity.BaseResponse;

/**
 * Answer of /msg/unread_count: data.unreadCount is the number of unread messages, as a string.
 */
public class MessageUnreadCountResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String unreadCount;

        public String getUnreadCount() {
            return unreadCount;
        }
    }
}
