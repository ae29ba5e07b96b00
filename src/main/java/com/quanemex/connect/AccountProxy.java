/*
 * Turns sign-in and sign-up calls into parsed account results. Each method passes its arguments
 * straight to ServerConnector and hands any returned text to ServerResultParser. When
 * ServerConnector returns null, which it does if email or password is null, parsing is skipped and
 * null is returned. A ServerResultException is not caught here.
 */
package com.quanemex.connect;

import com.quanemex.connect.connector.ServerConnector;
import com.quanemex.connect.exception.ServerResultException;
import com.quanemex.connect.parser.ServerResultParser;
import com.quanemex.connect.po.AccountVariableItem;

public class AccountProxy {
    /**
     * A null email or password gives a null result rather than an exception; deviceId and
     * deviceType may be null.
     */
    public static AccountVariableItem login(String emailAddress, String password,
                                            String deviceId, String deviceType)
            throws ServerResultException {
        final String content = ServerConnector.login(emailAddress, password, deviceId, deviceType);
        if (content != null) {
            return ServerResultParser.parseLogin(content);
        }
        return null;
    }

    /**
     * Only email and password are required; every other field may be null and is then left out of
     * the request.
     */
    public static AccountVariableItem register(String emailAddress, String password,
                                               String mobilePhone, String username, Integer gender,
                                               Float weight, Integer birthYear, Integer birthMonth,
                                               Integer birthDay, String deviceId, String deviceType)
            throws ServerResultException {
        final String content = ServerConnector.register(emailAddress, password, mobilePhone,
                username, gender, weight, birthYear, birthMonth, birthDay, deviceId, deviceType);
        if (content != null) {
            return ServerResultParser.parseRegister(content);
        }
        return null;
    }
}
