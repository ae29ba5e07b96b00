package com.njmlab.kiwi_common.entity.response;

import com.njmlab.kiwi_common.entity.BaseResponse;
import com.njmlab.kiwi_common.entity.Message;

/**
 * Answer of /msg/detail: data is the message.
 */
public class MessageDetailResponse extends BaseResponse {
    private Message data;

    public Message getData() {
        return data;
    }
}
