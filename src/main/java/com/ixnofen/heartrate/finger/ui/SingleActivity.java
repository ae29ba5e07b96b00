/*
 * Hosts a fragment stack inside the single_content container and routes push messages to detail
 * screens. onCreate sets the layout, binds views and calls init. init shows the home fragment,
 * uploads a login log, starts the push agent and then handles the launching intent; onNewIntent
 * handles each later intent the same way. notifyDetail reads a PushMessage from the intent and,
 * based on its message type and content id, starts a message, report or article fragment, or the
 * home fragment. The login-log reply either registers the push channel or clears local storage
 * except for the mobile number.
 */
package com.ixnofen.heartrate.finger.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ContentFrameLayout;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ixnofen.heartrate.finger.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.njmlab.kiwi_common.base.BaseFragmentActivity;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.njmlab.kiwi_common.entity.BaseResponse;
import com.njmlab.kiwi_common.entity.PushMessage;
import com.njmlab.kiwi_common.entity.request.LoginLogRequest;
import com.njmlab.kiwi_common.service.PlayMusicService;
import com.njmlab.kiwi_common.util.ApkUtil;
import com.njmlab.kiwi_common.util.DeviceUtil;
import com.njmlab.kiwi_core.receiver.HuaweiPushReceiver;
import com.njmlab.kiwi_core.ui.account.AddAlarmFragment;
import com.njmlab.kiwi_core.ui.knowledge.KnowledgeDetailFragment;
import com.njmlab.kiwi_core.ui.main.MessageDetailFragment;
import com.njmlab.kiwi_core.ui.main.ReportDetailFragment;
import com.njmlab.kiwi_core.util.ChannelPushUtil;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.net.HttpURLConnection;

/**
 * Registered under a router path so it can be opened by path; it also takes push callbacks through
 * IPushCallback.
 */
@Route(path = "/main/single")
public class SingleActivity extends BaseFragmentActivity implements HuaweiPushReceiver.IPushCallback {
    /**
     * Container whose id containerViewId reports; it stays null until ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.single_content)
    ContentFrameLayout singleContent;

    /**
     * Reads the id from the bound view, so a call before ButterKnife.bind in onCreate throws a
     * NullPointerException.
     */
    @Override
    public int containerViewId() {
        return singleContent.getId();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must finish before init, because init
        // starts fragments and containerViewId depends on singleContent.
        setContentView(R.layout.activity_single);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the push that reached
        // this instance, not the intent it was first launched with.
        setIntent(intent);
        Logger.d(intent);
        handleMessage(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Push lifecycle is reported only when DeviceUtil.isNeedAlive is true, the same check used
        // in onResume.
        if (DeviceUtil.isNeedAlive()) XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DeviceUtil.isNeedAlive()) {
            Intent startPlayMusicServiceIntent = new Intent(getApplicationContext(), PlayMusicService.class);
            int version = Build.VERSION.SDK_INT;
        }
        // Runs on every resume, whatever DeviceUtil.isNeedAlive returns.
        checkNotificationStatus();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The home fragment is started before handleMessage, so a detail fragment opened from the
     * launch intent is started after it.
     */
    private void init() {
        QMUIStatusBarHelper.translucent(this);
        startFragment(new HrfingerHomeFragment(), true);
        uploadLoginLog();
        ChannelPushUtil.startHuaweiAgent(this);
        if (DeviceUtil.isHuawei()) {
            // The callback is registered only on Huawei devices; on other devices onReceive is not
            // hooked up here.
            HuaweiPushReceiver.registerPushCallback(this);
        }
        // Handles the intent that launched the activity; later intents delivered to this instance
        // arrive through onNewIntent.
        handleMessage(getIntent());
    }

    @Override
    public void onReceive(Intent data) {
        if (data != null) {
            String msgType = data.getAction();
            Bundle bundle = data.getExtras();
            Logger.d("messaeg :" + data.getStringExtra("message")
                    + "\nlog : " + data.getStringExtra("log"));
        }
    }


    /**
     * Posts the stored user id, the app type, and the version code and name as JSON. If the
     * server's code is HTTP 200, the push channel is registered; any other code clears local
     * storage except the mobile number and signs the analytics profile off.
     */
    private void uploadLoginLog() {
        LoginLogRequest obj = new LoginLogRequest();
        obj.setUserId(LocalStorage.get("userId", ""));
        obj.setAppType(getBaseApplication().getAppType());
        obj.setAppVersionCode(String.valueOf(ApkUtil.versionCode(this, getPackageName())));
        obj.setAppVersionName(ApkUtil.versionName(this, getPackageName()));
        Logger.json(new Gson().toJson(obj));
        // Tagged with this activity so OkGo can find or cancel the request by that tag.
        OkGo.<String>post("https://www.healthapp.example/user/login_log")
                .tag(this)
                .upJson(new Gson().toJson(obj))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            BaseResponse rsp = new Gson().fromJson(response.body(), BaseResponse.class);
                            // Gson returns null for an empty body; in that case nothing changes.
                            if (rsp == null) return;
                            if (HttpURLConnection.HTTP_OK == rsp.getCode()) {
                                ChannelPushUtil.pushRegister(getBaseApplication(), getBaseApplication().getAppType());
                            } else {
                                // The mobile number is read before clear and written back after
                                // it, so it survives the reset.
                                String mobileNumber = LocalStorage.get("mobileNumber", "");
                                LocalStorage.clear();
                                LocalStorage.put("mobileNumber", mobileNumber);
                                MobclickAgent.onProfileSignOff();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        response.getException().printStackTrace();
                        Logger.d(response.getRawResponse());
                    }
                });
    }

    private void handleMessage(Intent message) {
        notifyDetail(message);
    }

    /**
     * Turns a push intent into a detail screen. Nothing happens when the intent holds no push
     * message or when its type or content id is empty. An unknown type falls through the switch
     * with no effect.
     */
    private void notifyDetail(Intent intent) {
        PushMessage pushMessage = ChannelPushUtil.receivePushMessage(intent);
        if (pushMessage == null) {
            return;
        }
        Logger.d("Recieved Notification Clicked:" + new Gson().toJson(pushMessage));
        if (TextUtils.isEmpty(pushMessage.getMessageType())) {
            return;
        }
        if (TextUtils.isEmpty(pushMessage.getContentId())) {
            return;
        }
        Bundle data;
        switch (pushMessage.getMessageType()) {
            case "messageDetail":
                data = new Bundle();
                MessageDetailFragment messageDetailFragment = new MessageDetailFragment();
                data.putString("messageId", pushMessage.getContentId());
                messageDetailFragment.setArguments(data);
                startFragment(messageDetailFragment, true);
                break;
            case "reportDetail":
                data = new Bundle();
                // For app type bp and content id 42, this gives the base address followed by
                // bp/report/view?id=42&pressureUnit=(stored unitBp, or
                // unit_bp_mmhg)&weightUnit=(stored unitWeight, or unit_weight_kg). App types other
                // than bp and bg get no query string.
                String contentDetail = "https://www.healthapp.example/" +
                        getBaseApplication().getAppType() + "/report/view";
                if ("bp".equals(getBaseApplication().getAppType())) {
                    contentDetail += "?id=" + pushMessage.getContentId()
                            + "&pressureUnit=" + LocalStorage.get("unitBp", getString(R.string.unit_bp_mmhg))
                            + "&weightUnit=" + LocalStorage.get("unitWeight", getString(R.string.unit_weight_kg));
                } else if ("bg".equals(getBaseApplication().getAppType())) {
                    contentDetail += "?id=" + pushMessage.getContentId()
                            + "&bloodGlucoseUnit=" + LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol))
                            + "&weightUnit=" + LocalStorage.get("unitWeight", getString(R.string.unit_weight_kg));
                }
                ReportDetailFragment reportDetailFragment = new ReportDetailFragment();
                data.putString("reportId", pushMessage.getContentId());
                data.putString("param_url", contentDetail);
                data.putLong("clickTime", System.currentTimeMillis());
                reportDetailFragment.setArguments(data);
                startFragment(reportDetailFragment, true);
                break;
            case "articleDetail":
                data = new Bundle();
                String contentId = pushMessage.getContentId();
                // The URL comes from knowledgeDetailUrl; the fragment receives both the raw id and
                // that URL.
                String articleUrl = knowledgeDetailUrl(contentId);
                KnowledgeDetailFragment knowledgeFragment = new KnowledgeDetailFragment();
                data.putString("knowledgeId", contentId);
                data.putString("param_url", articleUrl);
                data.putLong("clickTime", System.currentTimeMillis());
                knowledgeFragment.setArguments(data);
                startFragment(knowledgeFragment, true);
                break;
            case "measurementAlarm":
                data = new Bundle();
                AddAlarmFragment alarmReminderFragment = new AddAlarmFragment();
                data.putString("alarmId", pushMessage.getContentId());
                alarmReminderFragment.setArguments(data);
                startFragment(new HrfingerHomeFragment(), true);
                break;
            // No screen is opened for this type, but the message still needs a non-empty content
            // id to reach this case.
            case "versionUpdate":
                break;
        }
    }


    @OnClick(R.id.single_content)
    public void onViewClicked() {
    }
}
