/*
 * Checks that ChannelPushUtil builds a PushMessage only from an intent whose customContent extra
 * is JSON, and returns null for a null intent, an intent without the extra and one whose extra is
 * not JSON.
 */
package com.njmlab.kiwi_core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.njmlab.kiwi_common.entity.PushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelPushUtilTest {

    @Test
    public void pushMessageComesOnlyFromJsonCustomContent() {
        assertNull(ChannelPushUtil.receivePushMessage(null));
        assertNull(ChannelPushUtil.receivePushMessage(new Intent()));
        assertNull(ChannelPushUtil.receivePushMessage(new Intent().putExtra("customContent", "not json")));
        // The JSON fields messageType and contentId come back through the getters of the same
        // names.
        PushMessage message = ChannelPushUtil.receivePushMessage(new Intent()
                .putExtra("customContent", "{\"messageType\":\"articleDetail\",\"contentId\":\"42\"}"));
        assertEquals("articleDetail", message.getMessageType());
        assertEquals("42", message.getContentId());
    }
}
