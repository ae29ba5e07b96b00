/*
 * Fetches remote configuration, a call that takes no arguments, so the connector makes no argument
 * check before posting. The reply is parsed by ServerResultParser unless it is null.
 */
package com.quanemex.connect;

import com.quanemex.connect.connector.ServerConnector;
import com.quanemex.connect.exception.ServerResultException;
import com.quanemex.connect.parser.ServerResultParser;
import com.quanemex.connect.po.RemoteInfoItem;

public class RemoteInfoProxy {
    public static RemoteInfoItem remoteInfoCheck() throws ServerResultException {
        final String content = ServerConnector.remoteInfoCheck();
        if (content != null) {
            return ServerResultParser.parseRemoteInfoCheck(content);
        }
        return null;
    }
}
