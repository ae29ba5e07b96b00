/*
 * Requests a weekly report for one user of an account and parses the reply with
 * ServerResultParser. A null reply, returned when accountId, userId, startTime or endTime is null,
 * becomes a null result.
 */
package com.quanemex.connect;

import com.quanemex.connect.connector.ServerConnector;
import com.quanemex.connect.exception.ServerResultException;
import com.quanemex.connect.parser.ServerResultParser;
import com.quanemex.connect.po.ReportItem;

public class ReportProxy {
    public static ReportItem reportAddWeekly(String accountId, String userId, Long startTime,
                                              Long endTime, String language)
            throws ServerResultException {
        final String content = ServerConnector.reportAddWeekly(accountId, userId, startTime, endTime,
                language);
        if (content != null) {
            return ServerResultParser.parseReportAddWeekly(content);
        }
        return null;
    }
}
