/*
 * Manages the users under one account: add, list, modify and delete. Each method passes its
 * arguments unchanged to the ServerConnector method of the same name and parses non-null replies
 * with the matching ServerResultParser method. A null reply, which the connector returns when a
 * required identifier or the username is missing, yields null without parsing. A
 * ServerResultException is not caught here.
 */
package com.quanemex.connect;

import com.quanemex.connect.connector.ServerConnector;
import com.quanemex.connect.exception.ServerResultException;
import com.quanemex.connect.parser.ServerResultParser;
import com.quanemex.connect.po.UserItem;

import java.util.List;

public class UserProxy {
    /**
     * accountId and username are required; the other profile fields are optional and are omitted
     * when null.
     */
    public static UserItem userAdd(String accountId, String username, String emailAddress,
                                    String mobilePhone, Integer gender, Float weight,
                                    Integer birthYear, Integer birthMonth, Integer birthDay)
            throws ServerResultException {
        final String content = ServerConnector.userAdd(accountId, username, emailAddress, mobilePhone,
                gender, weight, birthYear, birthMonth, birthDay);
        if (content != null) {
            return ServerResultParser.parseUserAdd(content);
        }
        return null;
    }

    /**
     * Returns a parsed list of the account's users, or null when accountId is null.
     */
    public static List<UserItem> userQuery(String accountId) throws ServerResultException {
        final String content = ServerConnector.userQuery(accountId);
        if (content != null) {
            return ServerResultParser.parseUserQuery(content);
        }
        return null;
    }

    /**
     * Needs accountId and userId; only non-null fields are sent, so callers can send just the
     * fields they set.
     */
    public static UserItem userModify(String accountId, String userId, String username,
                                       String emailAddress, String mobilePhone, Integer gender,
                                       Float weight, Integer birthYear, Integer birthMonth,
                                       Integer birthDay)
            throws ServerResultException {
        final String content = ServerConnector.userModify(accountId, userId, username, emailAddress,
                mobilePhone, gender, weight, birthYear, birthMonth, birthDay);
        if (content != null) {
            return ServerResultParser.parseUserModify(content);
        }
        return null;
    }

    /**
     * Both identifiers are required; a null for either returns null without a request.
     */
    public static UserItem userDelete(String accountId, String userId)
            throws ServerResultException {
        final String content = ServerConnector.userDelete(accountId, userId);
        if (content != null) {
            return ServerResultParser.parseUserDelete(content);
        }
        return null;
    }
}
