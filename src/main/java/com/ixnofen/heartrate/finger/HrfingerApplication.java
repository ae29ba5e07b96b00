/*
 * Application subclass that, when the process starts, stores itself in the static app field, sets
 * its app type, sets up the default local Realm database, and then configures analytics, social
 * sharing and push registration. It also keeps two in-memory integer lists, heart readings and
 * respiration readings, which screens share through the single app object. A flag string for a
 * dismissed login reminder sits alongside them, and none of this state is persisted.
 */
package com.ixnofen.heartrate.finger;

import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;
import com.njmlab.kiwi_common.base.BaseApplication;
import com.njmlab.kiwi_core.util.ChannelPushUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

public class HrfingerApplication extends BaseApplication
{
    private  List<Integer> mHeartList = new ArrayList<>();
    private List<Integer> respList = new ArrayList<>();

    public static HrfingerApplication app;
    public static HrfingerApplication getInstance(){
        if(app == null){
            app = new HrfingerApplication();
        }
        return app;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance hands back the running application object from here on.
        app = this;
        setAppType("pulFinger");

        // A database setup failure is only printed, so the analytics, sharing and push setup below
        // still runs.
        try
        {
            Realm.init(this);

            // With deleteRealmIfMigrationNeeded, a schema change wipes the stored records instead
            // of migrating them.
            Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                    .name("myrealm.realm")
                    .deleteRealmIfMigrationNeeded()
                    .build());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        initConfiguration();
    }

    private void initConfiguration() {
        String channelName = ChannelReaderUtil.getChannel(getApplicationContext());
        // TextUtils.isEmpty is true for both null and "", so a missing channel falls back to
        // "official" and analytics always gets a channel name.
        if (TextUtils.isEmpty(channelName)) {
            channelName = "official";
        }
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channelName, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false); // force close log
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // 微信 appid appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        UMShareConfig config = new UMShareConfig();
        // Share platforms must authorize the user before their user info is fetched.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        // register for push
        ChannelPushUtil.pushRegister(this, getAppType());
    }

    public List<Integer> getmHeartList() {
        return mHeartList;
    }

    public void setmHeartList(List<Integer> mHeartList) {
        this.mHeartList = mHeartList;
    }

    public List<Integer> getRespList() {
        return respList;
    }

    public void setRespList(List<Integer> respList) {
        this.respList = respList;
    }

    /**
     * Clears whichever list is held now, so a list passed in through setmHeartList is emptied in
     * the caller's hands too.
     */
    public void clearMHeartList() {
        mHeartList.clear();
    }

    public void clearMrespList() {
        respList.clear();
    }

    /**
     * "hider" once the user has closed the analysis list's login reminder; kept in memory only.
     */
    private String isHidder = "";

    public String getIsHidder() {
        return isHidder;
    }

    public void setIsHidder(String isHidder) {
        this.isHidder = isHidder;
    }
}
