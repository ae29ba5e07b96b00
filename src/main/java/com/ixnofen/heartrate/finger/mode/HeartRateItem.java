/*
 * Stores one heart-rate record in Realm and also serves as the wire type for sync. The sync
 * service reads unsent rows to build upload requests, and Gson fills instances from list replies
 * before their fields are copied into stored rows. id is the primary key that matches local and
 * server copies. syncFlag and userId together mark what still needs uploading. timestamp is
 * derived from updateDate on pull and is the cursor for the next pull.
 */
package com.ixnofen.heartrate.finger.mode;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class HeartRateItem extends RealmObject implements Serializable {

    /**
     * Pull upserts look rows up by this id, so it must equal the server's id for the same record.
     */
    @PrimaryKey
    private String id;
    /**
     * An empty userId together with syncFlag 0 selects a row for upload; a successful upload fills
     * it in with the current user.
     */
    private String userId;
    /**
     * Boxed, so it may be null on locally recorded rows; pulled rows get it parsed from
     * updateDate.
     */
    private Long timestamp;
    private String recordDate;
    private String note;
    private String userName;
    private String updateDate;

    /**
     * Boxed Integer: a null rate reaches upload requests as the text "null" via String.valueOf.
     */
    private Integer heartRate;
    private Integer breathingRate;
    private String shortUrl;
    private String appType;
    private String percent;

    /**
     * Pulled rows never set this, so they stay null and fall outside the upload query for 0.
     */
    private Integer syncFlag;// 0 未上传 1===上传

    public HeartRateItem() {
    }


    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public Integer getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(Integer syncFlag) {
        this.syncFlag = syncFlag;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public void setBreathingRate(Integer breathingRate) {
        this.breathingRate = breathingRate;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public Integer getBreathingRate() {
        return breathingRate;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
