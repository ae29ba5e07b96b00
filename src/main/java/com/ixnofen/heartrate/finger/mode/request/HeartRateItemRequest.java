/*
 * A request body that only carries values: each setter stores its argument unchanged, and any
 * field never set stays null, so Gson leaves it out. One class serves several calls, each filling
 * just the fields that call uses.
 */
package com.ixnofen.heartrate.finger.mode.request;

/**
 * Body of the heart rate calls (/hr/add, /hr/list, /hr/delete, /hr/offline/share). Gson writes
 * the fields as the JSON keys; fields left unset are left out.
 */
public class HeartRateItemRequest {

    private String id;
    private String userId;
    /**
     * pageNum and pageSize are boxed, so when left null they are omitted, where an int would
     * always be written as 0.
     */
    private Integer pageNum;
    private Integer pageSize;
    private String recordDate;
    private String heartRate;
    private String breathingRate;
    private String appType;
    /**
     * Boxed like the paging fields, so a call that sets no update time sends none.
     */
    private Long updateTime;

    public HeartRateItemRequest() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public void setBreathingRate(String breathingRate) {
        this.breathingRate = breathingRate;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
