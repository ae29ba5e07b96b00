/*
 * Adds or removes a device for an account by forwarding to ServerConnector and parsing any
 * returned text with ServerResultParser. Null text, produced when accountId or deviceId is null,
 * gives a null result.
 */
package com.quanemex.connect;

import com.quanemex.connect.connector.ServerConnector;
import com.quanemex.connect.exception.ServerResultException;
import com.quanemex.connect.parser.ServerResultParser;
import com.quanemex.connect.po.DeviceItem;

public class DeviceProxy {
    /**
     * deviceType is optional and is left out when null.
     */
    public static DeviceItem deviceAdd(String accountId, String deviceId, String deviceType)
            throws ServerResultException {
        final String content = ServerConnector.deviceAdd(accountId, deviceId, deviceType);
        if (content != null) {
            return ServerResultParser.parseDeviceAdd(content);
        }
        return null;
    }

    public static DeviceItem deviceDelete(String accountId, String deviceId)
            throws ServerResultException {
        final String content = ServerConnector.deviceDelete(accountId, deviceId);
        if (content != null) {
            return ServerResultParser.parseDeviceDelete(content);
        }
        return null;
    }
}
