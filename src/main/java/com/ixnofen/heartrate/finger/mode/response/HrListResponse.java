/*
 * Response envelope for the paged list call: the base code and message plus a data object. The
 * sync service reads that object's list, pages and total after Gson parses a reply body.
 */
package com.ixnofen.heartrate.finger.mode.response;

import com.ixnofen.heartrate.finger.mode.response.data.HrData;
import com.njmlab.kiwi_common.entity.BaseResponse;

public class HrListResponse extends BaseResponse {

    private HrData data;

    public HrListResponse() {
    }

    public HrListResponse(int code, String msg, HrData data) {
        super(code, msg);
        this.data = data;
    }

    public HrData getData() {
        return data;
    }

    public void setData(HrData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HrListResponse{" +
                "data=" + data +
                '}';
    }
}
