/*
 * Submits feedback tagged with app version details by forwarding to ServerConnector and parsing
 * any non-null reply with ServerResultParser; a null reply gives a null result.
 */
package com.quanemex.connect;

import com.quanemex.connect.connector.ServerConnector;
import com.quanemex.connect.exception.ServerResultException;
import com.quanemex.connect.parser.ServerResultParser;
import com.quanemex.connect.po.SuggestionItem;

public class SuggestionProxy {
    /**
     * Only versionType, versionName and versionCode are required; the feedback text itself may be
     * null. The reply is held in result because content already names the feedback text parameter.
     */
    public static SuggestionItem suggestionAdd(Integer versionType, String versionName,
                                                Integer versionCode, String deviceId,
                                                String userId, String accountId, String content,
                                                String emailAddress, String mobilePhone)
            throws ServerResultException {
        final String result = ServerConnector.suggestionAdd(versionType, versionName, versionCode,
                deviceId, userId, accountId, content, emailAddress, mobilePhone);
        if (result != null) {
            return ServerResultParser.parseSuggestionAdd(result);
        }
        return null;
    }
}
