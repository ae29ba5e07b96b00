/*
 * Syncs the local Realm table of heart-rate records with the server in both directions, once per
 * started intent, on IntentService's worker thread. When the user is logged in, it first posts
 * each unsent row that has no user id. It then pulls records changed since the newest local
 * timestamp, page by page, and upserts them by id. OkGo calls return once queued, and each
 * callback opens and closes its own Realm instance. The shared realm field only serves the
 * synchronous queries that run before each round of requests.
 */
package com.ixnofen.heartrate.finger.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.ixnofen.heartrate.finger.mode.HeartRateItem;
import com.ixnofen.heartrate.finger.mode.request.HeartRateItemRequest;
import com.ixnofen.heartrate.finger.mode.response.HrListResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.njmlab.kiwi_common.entity.BaseResponse;
import com.njmlab.kiwi_common.util.DateUtils;
import com.njmlab.kiwi_common.util.LogUtlis;
import com.njmlab.kiwi_common.util.ObjectUtils;
import com.njmlab.kiwi_common.util.SystemUtils;
import com.orhanobut.logger.Logger;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.net.HttpURLConnection;
import java.util.List;

public class SyncDataServcice extends IntentService {

    /**
     * Reassigned by both upload and pull and closed by each before it returns; no callback touches
     * it.
     */
    private Realm realm;
    private String TAG = "SyncDataServcice";
    /**
     * Written from the first list callback: pages sets how many page requests follow, while total
     * is only logged.
     */
    private Integer pages;
    private Integer total;

    public SyncDataServcice(String name) {
        super(name);
    }

    /**
     * Android creates services through a public no-argument constructor, so this one must stay.
     */
    public SyncDataServcice() {
        super("SyncDataServcice");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Intent contents are ignored, so every start runs the same sync. The stored userId is
     * required because uploads are stamped with it and pulls filter by it.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        //上传
        String userId = LocalStorage.get("userId", "");
        if (LocalStorage.get("islogin",false) && ObjectUtils.isNotEmpty(userId)) {
            // Upload runs first, but it only queues its posts, so the pull's requests start
            // without waiting for their replies.
            upLoadDataToServer(userId);
            pullDataFromServer();
        }
    }

    private void upLoadDataToServer(String userId) {
        realm = Realm.getDefaultInstance();
        RealmQuery<HeartRateItem> realmQuery = realm.where(HeartRateItem.class);
        // Only rows with flag 0 qualify; rows with flag 1 or null, such as those created by a
        // pull, are left out.
        RealmResults<HeartRateItem> heartRateItemList = realmQuery.equalTo("syncFlag", 0).findAll();
        if (heartRateItemList.size() > 0) {
            for (int i = 0; i < heartRateItemList.size(); i++) {
                HeartRateItem heartRateItem = heartRateItemList.get(i);
                // Only rows saved without a user id are sent, so a flag-0 row that already has a
                // user id is skipped; the request carries the current userId instead.
                if (!ObjectUtils.isNotEmpty(heartRateItem.getUserId())) {
                    LogUtlis.logInfo(TAG, "un SyncData HeartRate" + heartRateItem.getHeartRate());
                    LogUtlis.logInfo(TAG, "un SyncData BreathingRate" + heartRateItem.getBreathingRate());
                    //添加数据
                    HeartRateItemRequest request = new HeartRateItemRequest();
                    request.setId(heartRateItem.getId());
                    request.setUserId(userId);
                    request.setRecordDate(heartRateItem.getRecordDate());
                    request.setHeartRate(String.valueOf(heartRateItem.getHeartRate()));
                    request.setBreathingRate(String.valueOf(heartRateItem.getBreathingRate()));
                    // The request always carries this fixed tag, not the row's own appType.
                    request.setAppType("pulFinger");

                    try {
                        Logger.d(new Gson().toJson(request));
                        // The id is copied into an effectively final local so that the async
                        // callback can find the row again by id.
                        String finalId = heartRateItem.getId();
                        OkGo.<String>post("https://www.heartsync.example/hr/add").tag(this).upJson(new Gson().toJson(request)).execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // An HTTP 200 may still carry an error code in the body: only code
                                // 200 marks the row sent, otherwise it is sent again next time.
                                if (response.isSuccessful() && HttpURLConnection.HTTP_OK == new Gson().fromJson(response.body(), BaseResponse.class).getCode()) {
                                    // The callback gets its own instance instead of reusing the
                                    // one the query ran on, and closes it when done.
                                    Realm realm = Realm.getDefaultInstance();
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            //上传成功
                                            HeartRateItem heartRateItem = realm.where(HeartRateItem.class).equalTo("id", finalId)
                                                    .findFirst();
                                            // Filling userId also takes the row out of the
                                            // empty-userId filter, so together with flag 1 it is
                                            // not sent again.
                                            heartRateItem.setUserId(userId);
                                            heartRateItem.setSyncFlag(1);
                                            LogUtlis.logInfo(TAG, "modify SyncFlag=" + finalId);
                                        }
                                    });
                                    realm.close();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The posts above took only ids and values, so the rows are no longer needed here.
        realm.close();
    }


    // 数据拉取
    private void pullDataFromServer() {
        // Stays 0 when the table has no rows, and is then sent as updateTime.
        long maxTimestamp = 0; //初始值
        try {
            realm = Realm.getDefaultInstance();
            // For pulled rows, timestamp comes from updateDate in saveDateToLocalDb, so this max
            // tracks the newest stored server update.
            Number number = realm.where(HeartRateItem.class).max("timestamp");
            if (number == null) {
                //表示第一次
            } else {
                maxTimestamp = number.longValue();//获取该字段的最大值
            }
            LogUtlis.logInfo(TAG, "maxTimestamp=" + maxTimestamp);
            // mainQueryData only queues its request, so the finally close does not affect its
            // callbacks, which open their own instances.
            mainQueryData(maxTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtlis.logInfo(TAG, "onHandleIntent e=" + SystemUtils.queryErrorStackIngfo(e));
        } finally {
            realm.close();
        }
    }

    /**
     * Requests page 1 with size 50 only to learn the page count. Page 1's list is not stored here;
     * the loop requests it again through addQueryData.
     */
    private void mainQueryData(long maxTimestamp) {
        String userId = LocalStorage.get("userId", "");
        //获取总页数
        HeartRateItemRequest request = new HeartRateItemRequest();
        request.setUserId(userId);
        request.setUpdateTime(maxTimestamp);
        request.setPageNum(1);
        request.setPageSize(50);
        LogUtlis.logInfo(TAG, "mainQueryData userId=" + userId);
        Logger.d(new Gson().toJson(request));
        OkGo.<String>post("https://www.heartsync.example/hr/list").upJson(new Gson().toJson(request)).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtlis.logInfo(TAG, response.body());
                    HrListResponse getResponse = new Gson().fromJson(response.body(), HrListResponse.class);
                    // Nothing is pulled when data or its list is missing, whatever pages says.
                    if (getResponse.getData() != null && getResponse.getData().getList() != null) {
                        pages = getResponse.getData().getPages();
                        total = getResponse.getData().getTotal();
                        LogUtlis.logInfo(TAG, "pages=" + String.valueOf(pages));
                        LogUtlis.logInfo(TAG, "total=" + String.valueOf(total));
                        // Pages are numbered from 1. A reply with pages=3 queues requests for
                        // pages 1, 2 and 3, all with the same cursor, and pages=0 queues none.
                        for (int i = 1; i <= pages; i++) {
                            addQueryData(i, maxTimestamp);
                        }
                    }
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Fetches one page with the same user, size and cursor as mainQueryData and upserts each
     * returned record.
     */
    private void addQueryData(Integer page, long maxTimestamp) {
        //分页查询
        HeartRateItemRequest request = new HeartRateItemRequest();
        request.setUserId(LocalStorage.get("userId", ""));
        request.setPageNum(page);
        request.setPageSize(50);
        request.setUpdateTime(maxTimestamp);
        //请求服务器
        LogUtlis.logInfo(TAG, "addQueryData  Gson=" + new Gson().toJson(request));
        OkGo.<String>post("https://www.heartsync.example/hr/list").upJson(new Gson().toJson(request)).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    LogUtlis.logInfo(TAG, "addQueryData result =" + response.body());
                    HrListResponse getResponse = new Gson().fromJson(response.body(), HrListResponse.class);
                    if (getResponse.getData() != null && getResponse.getData().getList() != null) {
                        List<HeartRateItem> heartRateItemList = getResponse.getData().getList();
                        // One instance serves the whole page and is closed after the loop; each
                        // record gets its own transaction inside saveDateToLocalDb.
                        Realm realm = Realm.getDefaultInstance();
                        for (HeartRateItem item : heartRateItemList) {
                            //先检查之前id是否存在，存在就更新，不存在就新增
                            String id = item.getId();
                            HeartRateItem tempHeartRateItem = realm.where(HeartRateItem.class)
                                    .equalTo("id", id)
                                    .findFirst();
                            // Checking the id first keeps the primary key unique. createObject
                            // with an id that already exists would fail, so known ids are updated
                            // in place.
                            if (ObjectUtils.isNull(tempHeartRateItem)) {
                                saveDateToLocalDb(item, null, realm);
                            } else {
                                saveDateToLocalDb(item, tempHeartRateItem, realm);
                            }
                        }
                        realm.close();
                    }
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Copies server fields onto a new row created with the server id, or onto the existing row.
     * note, userName, shortUrl, percent and syncFlag are not copied. A new row therefore keeps
     * syncFlag null and is never picked by the upload query, while an updated row keeps its old
     * flag.
     */
    private void saveDateToLocalDb(HeartRateItem item, HeartRateItem tempHeartRateItem, Realm realm) {
        try {
            realm.beginTransaction();
            String updateDate = item.getUpdateDate();
            HeartRateItem heartRateItem;
            if (ObjectUtils.isNull(tempHeartRateItem)) {
                LogUtlis.logInfo(TAG, "saveDateToLocalDb createObject");
                heartRateItem = realm.createObject(HeartRateItem.class, item.getId());
            } else {
                heartRateItem = tempHeartRateItem;
            }
            heartRateItem.setUserId(item.getUserId());
            heartRateItem.setRecordDate(item.getRecordDate());
            heartRateItem.setHeartRate(item.getHeartRate());
            heartRateItem.setBreathingRate(item.getBreathingRate());
            heartRateItem.setAppType(item.getAppType());
            heartRateItem.setUpdateDate(item.getUpdateDate());
            // timestamp is parsed by DateUtils from updateDate rather than taken from the server's
            // timestamp field, and the next pull uses it as its cursor through max.
            heartRateItem.setTimestamp(DateUtils.dateToTimestampByyyyyMMddHHMMSS(updateDate));

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "saveDateToLocalDb=" + SystemUtils.queryErrorStackIngfo(e));
        } finally {
            // The commit sits in finally so the transaction begun above is ended even after an
            // exception; fields set before the failure are kept.
            realm.commitTransaction();
        }

    }

    /**
     * This can run while posts are still pending, because onHandleIntent returns as soon as they
     * are queued.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtlis.logInfo(TAG, "SyncDataServcice onDestroy");
    }


}
