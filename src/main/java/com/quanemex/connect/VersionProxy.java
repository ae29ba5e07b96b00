/*
 * Asks for the latest version of the given type and parses the reply with ServerResultParser. A
 * null type means no request is made and null is returned.
 */
package com.quanemex.connect;

import com.quanemex.connect.connector.ServerConnector;
import com.quanemex.connect.exception.ServerResultException;
import com.quanemex.connect.parser.ServerResultParser;
import com.quanemex.connect.po.VersionItem;

public class VersionProxy {
    public static VersionItem versionGetLatest(Integer type) throws ServerResultException {
        final String content = ServerConnector.versionGetLatest(type);
        if (content != null) {
            return ServerResultParser.parseVersionGetLatest(content);
        }
        return null;
    }
}
