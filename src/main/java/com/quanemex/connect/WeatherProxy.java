/*
 * Records or fetches weather readings tied to a location, forwarding to ServerConnector and
 * parsing non-null replies with ServerResultParser.
 */
package com.quanemex.connect;

import com.quanemex.connect.connector.ServerConnector;
import com.quanemex.connect.exception.ServerResultException;
import com.quanemex.connect.parser.ServerResultParser;
import com.quanemex.connect.po.WeatherItem;

public class WeatherProxy {
    /**
     * locationId, temperature and code are required; description and createTime may be null.
     */
    public static WeatherItem weatherAdd(String locationId, Float temperature, Integer code,
                                          String description, Long createTime)
            throws ServerResultException {
        final String content = ServerConnector.weatherAdd(locationId, temperature, code, description,
                createTime);
        if (content != null) {
            return ServerResultParser.parseWeatherAdd(content);
        }
        return null;
    }

    /**
     * Returns null without a request when weatherId is null.
     */
    public static WeatherItem weatherGet(String weatherId) throws ServerResultException {
        final String content = ServerConnector.weatherGet(weatherId);
        if (content != null) {
            return ServerResultParser.parseWeatherGet(content);
        }
        return null;
    }
}
