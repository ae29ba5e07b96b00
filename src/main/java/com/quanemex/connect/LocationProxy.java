/*
 * Creates or fetches a location record. The arguments go to ServerConnector and the returned text
 * goes to ServerResultParser; a null response short-circuits to a null result.
 */
package com.quanemex.connect;

import com.quanemex.connect.connector.ServerConnector;
import com.quanemex.connect.exception.ServerResultException;
import com.quanemex.connect.parser.ServerResultParser;
import com.quanemex.connect.po.LocationItem;

public class LocationProxy {
    /**
     * Latitude and longitude are required; description and createTime are optional.
     */
    public static LocationItem locationAdd(Float latitude, Float longitude, String description,
                                            Long createTime)
            throws ServerResultException {
        final String content = ServerConnector.locationAdd(latitude, longitude, description,
                createTime);
        if (content != null) {
            return ServerResultParser.parseLocationAdd(content);
        }
        return null;
    }

    /**
     * Returns null without a request when locationId is null.
     */
    public static LocationItem locationGet(String locationId)
            throws ServerResultException {
        final String content = ServerConnector.locationGet(locationId);
        if (content != null) {
            return ServerResultParser.parseLocationGet(content);
        }
        return null;
    }
}
