/*
 * An admin screen that seeds, wipes and inspects heart-rate records in the default Realm. The add
 * view walks one day at a time from the first of August of the current year up to now, builds a
 * randomized record for each day and writes each one in its own transaction. The clean view
 * deletes every HeartRateItem, and the query view shows the count and logs each record. One Realm
 * instance, opened at construction and closed in onDestroy, is shared by all three click
 * listeners.
 */
package com.ixnofen.heartrate.finger;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixnofen.heartrate.finger.mode.HeartRateItem;
import com.njmlab.kiwi_common.base.BaseActivity;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.njmlab.kiwi_common.util.DateUtils;
import com.njmlab.kiwi_common.util.ObjectUtils;
import com.vondear.rxtool.view.RxToast;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public class AdminActivity extends BaseActivity {
    public final String TAG = "AdminActivity";
    private Context context;


    private Realm realm;
    private String userId;
    private TextView tvAddTestData;
    private TextView tvCleanData;
    private TextView tvQueryData;
    private TextView tvShowQueryData;


    public AdminActivity() {
        // The instance is obtained in the constructor, before onCreate runs, so it stays open for
        // the activity's whole lifetime until onDestroy closes it.
        realm = Realm.getDefaultInstance();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.admin_operate);
        this.context = this;

        // The default is an empty string, so if nothing is stored, the generated records carry an
        // empty user id.
        userId = LocalStorage.get("userId", "");
        setView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void setView() {
        tvAddTestData = findViewById(R.id.tv_add_test_data);
        tvCleanData = findViewById(R.id.tv_clean_data);
        tvQueryData = findViewById(R.id.tv_query_data);
        tvShowQueryData = findViewById(R.id.tv_show_query_data);
        tvAddTestData.setOnClickListener(new tvAddTestDataListener());
        tvCleanData.setOnClickListener(new tvCleanDataListener());
        tvQueryData.setOnClickListener(new tvQueryDataListener());
    }


    class tvAddTestDataListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            genData(userId);
            RxToast.normal("生成完成");
        }
    }

    class tvCleanDataListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The query runs outside the write, but deleteAllFromRealm must run inside a write
            // transaction, which is why it is wrapped in executeTransaction.
            final RealmResults<HeartRateItem> heartRateItemList = realm.where(HeartRateItem.class).findAll();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    heartRateItemList.deleteAllFromRealm();
                    RxToast.normal("清理成功");
                }
            });

        }
    }

    class tvQueryDataListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (ObjectUtils.isNotNull(realm)) {
                RealmResults<HeartRateItem> heartRateItemList = realm.where(HeartRateItem.class).findAll();
                tvShowQueryData.setText(String.valueOf(heartRateItemList.size()));
                Log.i(TAG, "tvQueryDataListener size=" + heartRateItemList.size());
                for (int i = 0; i < heartRateItemList.size(); i++) {
                    HeartRateItem heartRateItem = heartRateItemList.get(i);
                    // The user id and the sync flag are joined with no separator between them.
                    Log.i(TAG, "tvQueryDataListener HeartRateItem data=" + heartRateItem.getId() + "-" +
                            heartRateItem.getRecordDate() + "-" + heartRateItem.getUserId() + heartRateItem.getSyncFlag());
                }
                RxToast.normal(String.valueOf(heartRateItemList.size()));
            }
        }
    }



    /**
     * 生成测试数据：从 8 月 1 日起到当前时间，每天一条
     */
    private void genData(String userId) {

        // 截止时间大小判断
        Calendar now = Calendar.getInstance();
        // This starts from the current moment, then sets the month to August (MONTH is zero-based,
        // so 7 means August) and the day to 1, keeping the year and time of day. If today is
        // before August 1, the loop runs zero times. For example, if now is August 3 at 10:00, d
        // takes Aug 1 and Aug 2; Aug 3 stops the loop because d was read slightly after now.
        Calendar d = Calendar.getInstance();
        d.set(Calendar.MONTH, 7);
        d.set(Calendar.DAY_OF_MONTH, 1);
        while (d.compareTo(now) < 0) {
            HeartRateItem item = randomHeartRateItem(userId, d.getTime());
            saveDateToLocalDb(item);
            d.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private HeartRateItem randomHeartRateItem(String userId, Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        HeartRateItem item = new HeartRateItem();

        // Only the day from the date is kept; the hour and minute are random and the seconds are
        // zeroed before the time is formatted into recordDate.
        c.set(Calendar.HOUR_OF_DAY, randomRangeNumber(0, 23));
        c.set(Calendar.MINUTE, randomRangeNumber(0, 59));
        String recordDate = DateUtils.dateYyyyMmDdHhMmSs(c.getTime());
        item.setUserId(userId);
        item.setRecordDate(recordDate);
        // Both ranges include their ends, via randomRangeNumber.
        item.setHeartRate(randomRangeNumber(40, 100));
        item.setBreathingRate(randomRangeNumber(10, 20));

        return item;

    }

    private void saveDateToLocalDb(HeartRateItem items) {
        try {
            // The transaction opens before the null check, and the commit sits in finally, so
            // every call commits even if a setter throws. The exception is only printed.
            realm.beginTransaction();
            if (ObjectUtils.isNotNull(realm)) {
                Date curDate = new Date();
                // 存入 HeartRateItem
                String id = UUID.randomUUID().toString();
                // The argument is an unmanaged template; a managed object is created with a fresh
                // random UUID as its key, and the template's fields are copied onto it.
                HeartRateItem heartRateItem = realm.createObject(HeartRateItem.class, id);
                heartRateItem.setUserId(items.getUserId());
                heartRateItem.setRecordDate(items.getRecordDate());
                heartRateItem.setHeartRate(items.getHeartRate());
                heartRateItem.setBreathingRate(items.getBreathingRate());
                heartRateItem.setAppType(items.getAppType());
                // Every seeded record starts with sync flag 0, whatever the template holds.
                heartRateItem.setSyncFlag(0);
                heartRateItem.setTimestamp(items.getTimestamp());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.commitTransaction();
        }
    }

    private int randomRangeNumber(int rangeStart, int rangeEnd) {
        Random random = new Random();
        // Both ends are included: for (10, 20), nextInt(11) gives 0..10, and adding 10 yields 10..20.
        return random.nextInt(rangeEnd - rangeStart + 1) + rangeStart;
    }



}
