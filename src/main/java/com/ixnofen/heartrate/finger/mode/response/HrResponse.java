/*
 * Envelope for a single heart-rate record: the base code and message plus one item in data.
 * toString prints only data under its own label and leaves code and message out.
 */
package com.ixnofen.heartrate.finger.mode.response;

import com.ixnofen.heartrate.finger.mode.HeartRateItem;
import com.njmlab.kiwi_common.entity.BaseResponse;

public class HrResponse extends BaseResponse {

    private HeartRateItem data;

    public HrResponse() {
    }

    public HrResponse(int code, String msg, HeartRateItem data) {
        super(code, msg);
        this.data = data;
    }

    public HeartRateItem getData() {
        return data;
    }

    public void setData(HeartRateItem data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BloodPressureReponse{" +
                "data=" + data +
                '}';
    }
}
