/*
 * Mirrors the answer's nesting when Gson reads it: code and msg come from BaseResponse at the top
 * level, and data wraps the list.
 */
package com.njmlab.kiwi_common.entity.response;

import com.njmlab.kiwi_common.entity.BaseResponse;
import com.njmlab.kiwi_common.entity.Message;

import java.util.List;

/**
 * Answer of /msg/list: data.list holds the messages.
 */
public class MessageListResponse extends BaseResponse {
    /**
     * Null when the answer has no data object, so check it before calling getList.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Message> list;

        public List<Message> getList() {
            return list;
        }
    }
}
