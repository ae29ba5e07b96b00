/*
 * Wraps the calls for measurement records that carry systolic, diastolic, heart-rate and weight
 * values: add, modify, query and delete. Each method forwards its arguments to the matching
 * ServerConnector method and, if text comes back, parses it with the matching ServerResultParser
 * method. A null response, returned by the connector when a required identifier is missing,
 * becomes a null result instead of a parse attempt. A ServerResultException is not caught here.
 */
package com.quanemex.connect;

import com.quanemex.connect.connector.ServerConnector;
import com.quanemex.connect.exception.ServerResultException;
import com.quanemex.connect.parser.ServerResultParser;
import com.quanemex.connect.po.BPHDataItem;
import com.quanemex.connect.po.DataItem;

import java.util.List;

public class DataProxy {
    /**
     * Requires accountId and userId; any other argument left null is omitted from the request
     * rather than sent empty.
     */
    public static BPHDataItem dataAddBPH(String accountId, String userId, String type, String note,
                                          String locationId, String weatherId, Float systolic,
                                          Float diastolic, Float heartRate, Float weight,
                                          Long createTime)
            throws ServerResultException {
        final String content = ServerConnector.dataAddBPH(accountId, userId, type, note, locationId,
                weatherId, systolic, diastolic, heartRate, weight, createTime);
        if (content != null) {
            return ServerResultParser.parseDataAddBPH(content);
        }
        return null;
    }

    /**
     * Also requires dataId, so the record to change must be named; a null field is simply not
     * sent.
     */
    public static BPHDataItem dataModifyBPH(String accountId, String userId, String dataId,
                                             String type, String note, String locationId,
                                             String weatherId, Float systolic, Float diastolic,
                                             Float heartRate, Float weight, Long createTime)
            throws ServerResultException {
        final String content = ServerConnector.dataModifyBPH(accountId, userId, dataId, type, note,
                locationId, weatherId, systolic, diastolic, heartRate, weight, createTime);
        if (content != null) {
            return ServerResultParser.parseDataModifyBPH(content);
        }
        return null;
    }

    /**
     * Returns a list parsed from the response; with every filter null, only the two identifiers
     * are sent.
     */
    public static List<BPHDataItem> dataQueryBPH(String accountId, String userId, Long before,
                                                 Long after, Integer offset, Integer limit,
                                                 Long modifyBefore, Long modifyAfter)
            throws ServerResultException {
        final String content = ServerConnector.dataQueryBPH(accountId, userId, before,
                after, offset, limit, modifyBefore, modifyAfter);
        if (content != null) {
            return ServerResultParser.parseDataQueryBPH(content);
        }
        return null;
    }

    /**
     * All three identifiers are required, and the parsed result is a DataItem rather than a
     * BPHDataItem.
     */
    public static DataItem dataDelete(String accountId, String userId, String dataId)
            throws ServerResultException {
        final String content = ServerConnector.dataDelete(accountId, userId, dataId);
        if (content != null) {
            return ServerResultParser.parseDataDelete(content);
        }
        return null;
    }
}
