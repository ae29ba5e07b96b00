/*
 * Runs a finger-on-camera measurement screen. When the camera permission is held, it starts
 * CameraManager on a preview surface and takes its listener callbacks: state changes and wave
 * samples drive the tip text and a waveform drawn by WaveDraw, value callbacks update the heart
 * and breathing numbers, and checkFinish shows the result. A finished result is saved as a Realm
 * row under a new UUID, then posted either to the add endpoint when logged in or to the offline
 * share endpoint otherwise. The share fields returned by the server go into LocalStorage, which
 * shareResult reads later. The same fragment checks for a newer app version, reports download
 * progress through notifications, and opens a product series dialog. isResult, mOldState and
 * mOldProgress are shared flags that gate restarts, sharing and repeated UI updates.
 */
package com.ixnofen.heartrate.finger.ui;

import android.Manifest;
import android.animation.Animator;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.github.florent37.arclayout.ArcLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.fragment.DataFragment;
import com.ixnofen.heartrate.finger.fragment.HomeFragment;
import com.ixnofen.heartrate.finger.mode.HeartRateItem;
import com.ixnofen.heartrate.finger.mode.request.HeartRateItemRequest;
import com.ixnofen.heartrate.finger.mode.response.HrResponse;
import com.ixnofen.heartrate.finger.service.SyncDataServcice;
import com.ixnofen.heartrate.finger.tool.CameraManager;
import com.ixnofen.heartrate.finger.tool.SoundManager;
import com.ixnofen.heartrate.finger.tool.WaveDraw;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.muddzdev.styleabletoast.StyleableToast;
import com.njmlab.kiwi_common.adapter.HomeProductSeriesAdapter;
import com.njmlab.kiwi_common.base.BaseFragment;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.njmlab.kiwi_common.common.OnItemClickListener;
import com.njmlab.kiwi_common.entity.SeriesProduct;
import com.njmlab.kiwi_common.entity.SocialShare;
import com.njmlab.kiwi_common.entity.request.SeriesListRequest;
import com.njmlab.kiwi_common.entity.response.SeriesProductResponse;
import com.njmlab.kiwi_common.entity.response.VersionUpdateResponse;
import com.njmlab.kiwi_common.util.ApkUtil;
import com.njmlab.kiwi_common.util.DateUtils;
import com.njmlab.kiwi_common.util.FileUtil;
import com.njmlab.kiwi_common.util.LogUtlis;
import com.njmlab.kiwi_common.util.ObjectUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtool.view.RxToast;

import io.realm.Realm;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.QBadgeView;

/**
 * 主界面Fragment
 */
public class HrfingerHomeFragment extends BaseFragment implements SocialShareFragment.OnShareItemClickListener, OnItemClickListener, CameraManager.CheckStateChangeListener, CameraManager.HeartAndRespChangeListener {
    private static final String TAG = HrfingerHomeFragment.class.getSimpleName();
    /**
     * The views below are injected by ButterKnife.bind in onCreateView and released through
     * unbinder.unbind in onDestroyView, so they can only be used between those two calls.
     */
    @BindView(R.id.hr_back)
    AppCompatImageView hrBack;
    @BindView(R.id.hr_title)
    QMUIAlphaTextView hrTitle;
    @BindView(R.id.hr_more)
    AppCompatImageView hrMore;
    @BindView(R.id.hr_bar_top)
    ConstraintLayout hrBarTop;
    /**
     * Surface that WaveDraw draws the trace on; init makes it transparent and on top, and
     * displayDetect shows it only while detecting.
     */
    @BindView(R.id.hrfinger_wave)
    SurfaceView hrfingerWave;
    @BindView(R.id.hrfinger_tip)
    QMUIAlphaTextView hrfingerTip;
    @BindView(R.id.hrfinger_result_heart_rate)
    QMUIAlphaTextView hrfingerResultHeartRate;
    @BindView(R.id.hrfinger_result_breathe)
    QMUIAlphaTextView hrfingerResultBreathe;
    @BindView(R.id.hrfinger_result_value_heart)
    QMUIAlphaTextView hrfingerResultValueHeart;
    @BindView(R.id.hrfinger_result_heart_unit_top)
    QMUIAlphaTextView hrfingerResultHeartUnitTop;
    @BindView(R.id.hrfinger_result_heart_bg)
    AppCompatImageView hrfingerResultHeartBg;
    @BindView(R.id.hrfinger_result_heart_unit_bottom)
    QMUIAlphaTextView hrfingerResultHeartUnitBottom;
    @BindView(R.id.hrfinger_result_value_breathe)
    QMUIAlphaTextView hrfingerResultValueBreathe;
    @BindView(R.id.hrfinger_arc)
    ArcLayout hrfingerArc;
    @BindView(R.id.hrfinger_arc_shadow)
    ArcLayout hrfingerArcShadow;
    /**
     * Camera preview surface handed to CameraManager.setCamera in onResume and detectAgain.
     */
    @BindView(R.id.hrfinger_surface_view)
    SurfaceView hrfingerSurfaceView;
    /**
     * Status button whose icon follows the detection state (pause, progress, refresh); a tap
     * restarts detection only once a result exists.
     */
    @BindView(R.id.hrfinger_status)
    QMUIRadiusImageView hrfingerStatus;
    @BindView(R.id.hrfinger_share)
    AppCompatImageView hrfingerShare;
    @BindView(R.id.hrfinger_kiwi)
    AppCompatImageView hrfingerKiwi;
    /**
     * Lottie ripple played by startHeartDraw and paused by stopHeartDraw and checkFinish; its
     * listener in init toggles its visibility.
     */
    @BindView(R.id.ripple_animation)
    LottieAnimationView rippleAnimation;
    @BindView(R.id.hrfinger_result_summary)
    QMUIAlphaTextView hrfingerResultSummary;
    @BindView(R.id.hrfinger_anchor_point)
    QMUIAlphaTextView hrfingerAnchorPoint;
    @BindView(R.id.hrfinger_arc_content)
    ConstraintLayout hrfingerArcContent;
    @BindView(R.id.hrfinger_arc_shadow_content)
    ConstraintLayout hrfingerArcShadowContent;
    @BindView(R.id.countdown_animation)
    LottieAnimationView countdownAnimation;
    private String aliOssKeyAvatar="";
    /**
     * Created by displaySeriesProduct and read by onItemViewClick; it stays null until the series
     * dialog has been shown once, and each new dialog replaces it.
     */
    private HomeProductSeriesAdapter homeProductSeriesAdapter;
    Unbinder unbinder;
    private boolean mCanSave;
    /**
     * Incremented by getHeartResult and getRespResult once for each value outside its normal band;
     * nothing shown here resets it, so it keeps counting across measurements.
     */
    private int mHealthIndex = 0;                  //检测数据总体描述

    /**
     * Both values are copied from the finish callback in checkWaveFinish.
     */
    private int mHeartValue;                       //当前心率值
    private int mRespValue;                        //当前呼吸率值

    /**
     * True only from checkWaveFinish until detectAgain, checkWaveNotStart or a camera permission
     * grant clears it; it gates both the restart tap and shareResult.
     */
    private boolean isResult = false;
    int picWidth = 30;
    /**
     * Holds at most one open Realm; saveDateToLocalDb and the upload callback close the previous
     * instance before opening a new one, and onDestroyView closes the last.
     */
    private Realm realm;

    /**
     * Raw progress values from heartChange and respChange; showProgressDapan averages them, and
     * detectAgain sets them back to 0.
     */
    private int mHeartProgress;                     //心率进度
    private int mRespProgress;                        //呼吸率进度


    /**
     * A single WaveDraw reused across measurements: startHeartDraw and stopHeartDraw start and
     * stop it, and checkWaveInProgress feeds it points.
     */
    private WaveDraw mHeartDraw = new WaveDraw();

    /**
     * Last detection state handled by checkWaveInProgress; it starts at 0 and checkWaveNotStart
     * resets it to 0, so the tip and icon change only when a different state arrives.
     */
    private int mOldState;

    /**
     * Last progress bucket for which a sound played; starting at -1 lets the very first bucket,
     * even 0, count as a change.
     */
    private int mOldProgress = -1;

    private SoundManager mSoundManager;                //声音管理对象

    /**
     * Obtained lazily from CameraManager.getInstance in onResume, detectAgain or a permission
     * grant; it is stopped on pause, stop and finish.
     */
    private CameraManager mCameraManager = null;

    /**
     * Bottom-sheet series dialog built by displaySeriesProduct; onItemViewClick dismisses it when
     * it opens a detail page.
     */
    private AppCompatDialog dialog;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home_hrfinger, container, false);
        // Binding happens here, so the views are usable from onActivityCreated onward, where init
        // runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs the bound views and getBaseActivity, so it runs only after the activity
        // exists.
        init();
    }


    /**
     * Each resume starts the sync service for a logged-in user and then either restarts the camera
     * or asks for the camera permission.
     */
    @Override
    public void onResume() {
        super.onResume();
        Boolean isLogined = LocalStorage.get("islogin", false);
        LogUtlis.logInfo(TAG, "onResume isLogined="+isLogined);
        if (isLogined) {
            Intent intent = new Intent(getBaseActivity(), SyncDataServcice.class);
            getBaseActivity().startService(intent);
        }

        String[] permissions = new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getBaseActivity(), permissions)) {
            // The manager is reused if one exists. Listeners and the preview surface are set
            // before start, so that callbacks from this run reach this fragment.
            if (mCameraManager == null) {
                mCameraManager = CameraManager.getInstance(getContext());
            }
            mCameraManager.setHeartAndRespChangeListener(this);
            mCameraManager.setStateChangeListener(this);
            mCameraManager.setCamera(hrfingerSurfaceView);
            mCameraManager.start();
        }else{
            // The camera request code sends a grant to the camera branch of onPermissionsGranted.
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.tip_permission_request_setting_before)+getString(R.string.tip_permission_request_file_camera),
                    HomeFragment.REQUEST_CODE_PERMISSION_CAMERA,
                    permissions[0]);
        }
    }

    /**
     * Stops the camera whenever the fragment leaves the foreground; onStop calls stop again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mCameraManager != null) {
            mCameraManager.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mCameraManager != null) {
            mCameraManager.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The Realm instance last held in the field is closed here; earlier ones were closed
        // when it replaced them.
        if (ObjectUtils.isNotNull(realm)){
            realm.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The file grant retries checkVersion, which returned early while storage permission was
     * missing. The camera grant resets the result state and wires the listeners, but this branch
     * neither sets the surface nor starts the camera; that is left to onResume.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case HomeFragment.REQUEST_CODE_PERMISSION_FILE:
                checkVersion();
                break;
            case HomeFragment.REQUEST_CODE_PERMISSION_CAMERA:
                isResult = false;
                checkWaveNotStart();
                if (ObjectUtils.isNotNull(mCameraManager)) {
                    mCameraManager.setHeartAndRespChangeListener(this);
                    mCameraManager.setStateChangeListener(this);
                } else {
                    LogUtlis.logInfo(this.getClass().getSimpleName(),"onPermissionsGranted CameraManager.getInstance");
                    mCameraManager = CameraManager.getInstance(getBaseActivity());
                    mCameraManager.setHeartAndRespChangeListener(this);
                    mCameraManager.setStateChangeListener(this);
                }
                break;
            default:
                break;
        }
        // The base class is notified only after this fragment has handled the grant.
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    /**
     * Routes clicks on the top bar and the bottom buttons; only the status button depends on the
     * result state.
     */
    @OnClick({R.id.hr_back,
            R.id.hrfinger_status,
            R.id.hr_more,
            R.id.hrfinger_share,
            R.id.hrfinger_kiwi,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hr_back:
                startFragment(new DataFragment(), true);
                break;
            case R.id.hrfinger_status:
                // While a measurement is running, isResult is false, so the tap is ignored.
                if (isResult) {
                    detectAgain();
                }
                break;
            case R.id.hr_more:
                startFragment(new HrfaceAccountFragment(), true);
                break;
            case R.id.hrfinger_share:
                shareResult();
                break;
            case R.id.hrfinger_kiwi:
                productSeries();
                break;
            default:
                break;
        }
    }

    @Override
    public int index() {
        return 0;
    }

    @Override
    public boolean isMain() {
        return false;
    }

    /**
     * Turns a share dialog choice into a share action: channels 0 to 4 each map to a platform,
     * channel 6 copies the URL, and any other channel does nothing.
     */
    @Override
    public void onShareItemClick(@NonNull int channel, SocialShare share) {
        Logger.d("null==socialShare:" + (share == null));
        // The URL comes from LocalStorage "shortUrl", which is empty until a server response has
        // stored one, so sharing before that only shows the error toast.
        if (share == null || TextUtils.isEmpty(share.getShareUrl())) {
            RxToast.normal(getString(R.string.tip_share_error));
            return;
        }
        Logger.json(new Gson().toJson(share));
        SHARE_MEDIA shareMedia = null;
        // For example, channel 2 selects QQ and goes on to socialShare, channel 6 copies and
        // returns, and channel 5 leaves shareMedia null, so the check below skips sharing.
        switch (channel) {
            case 0:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case 1:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 2:
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case 3:
                shareMedia = SHARE_MEDIA.QZONE;
                break;
            case 4:
                shareMedia = SHARE_MEDIA.SINA;
                break;
            case 6:
                copyClipboard(share.getShareUrl());
                return;
        }
        // Only a mapped platform reaches socialShare; the listener turns the outcome into a
        // success, error or cancel toast.
        if (shareMedia != null && (channel == 0 || channel == 1 || channel == 2 || channel == 3 || channel == 4)) {
            socialShare(shareMedia, share, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    RxToast.normal(getString(R.string.tip_share_success));
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    RxToast.normal(getString(R.string.tip_share_error));

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    RxToast.normal(getString(R.string.tip_share_cancel));
                }
            });
        }
    }

    @Override
    public void onItemViewClick(int id, View view, int position) {
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.dialog_product_series_list:
                if (homeProductSeriesAdapter == null) {
                    return;
                }
                SeriesProduct seriesProduct = homeProductSeriesAdapter.getItem(position);
                // Three cases. An installed app other than this one is opened directly. A package
                // that is not installed but named, or this app's own package, opens the detail
                // page with seriesId and closes the dialog. An empty package name shows the
                // not-exist toast. For example, this app's own package goes to the detail page
                // even though it is installed.
                if (ApkUtil.isInstalled(getBaseActivity(),
                        seriesProduct.getPackageName()) &&
                        !getBaseActivity().getPackageName().equals(seriesProduct.getPackageName())) {
                    ApkUtil.open(getBaseActivity(), seriesProduct.getPackageName());
                } else if ((!ApkUtil.isInstalled(getBaseActivity(),
                        seriesProduct.getPackageName()) && !TextUtils.isEmpty(seriesProduct.getPackageName())) || getBaseActivity().getPackageName().equals(seriesProduct.getPackageName())) {
                    HrfaceProductSeriesDetailFragment fragment = new HrfaceProductSeriesDetailFragment();
                    bundle.putString("seriesId", seriesProduct.getId());
                    fragment.setArguments(bundle);
                    startFragment(fragment, true);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else if (TextUtils.isEmpty(seriesProduct.getPackageName())) {
                    RxToast.normal(this.getString(R.string.series_product_not_exist));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemViewLongClick(int id, View view, int position) {

    }

    /**
     * 心率数值更新
     */
    @Override
    public void heartChange(final int number, int value) {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            private int hundreds;
            private int ones;
            private int tens;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Digit split by integer division, e.g. number 87 gives hundreds 0, tens (87-0)/10
                // = 8, ones 87-80 = 7.
                hundreds = number / 100;
                tens = (number - hundreds * 100) / 10;
                ones = number - hundreds * 100 - tens * 10;
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs on the main thread, which the text update and the progress
                // recalculation need.
                hrfingerResultValueHeart.setText(String.valueOf(number));
                mHeartProgress = value;
                showProgressDapan();
            }
        };
        asyncTask.execute();
        Logger.d("heartChange: number=" + number + ";value=" + value);
    }

    /**
     * 呼吸率数值更新
     */
    @Override
    public void respChange(final int number, final int value) {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            private int hundreds;
            private int ones;
            private int tens;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                Logger.d("respChange:number=" + number);
                // Same split as for the heart rate, e.g. 16 gives 0, 1, 6.
                hundreds = number / 100;
                tens = (number - hundreds * 100) / 10;
                ones = number - hundreds * 100 - tens * 10;
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Writes the breathing progress that showProgressDapan averages with the heart
                // progress.
                hrfingerResultValueBreathe.setText(String.valueOf(number));
                mRespProgress = value;
                showProgressDapan();
            }
        };
        asyncTask.execute();
        Logger.d("respChange: number=" + number + ";value=" + value);
    }

    @Override
    public void heartAnim(int value) {

    }

    @Override
    public void respAnim(int value) {

    }

    @Override
    public void respAlpha(int value) {

    }

    /**
     * Forwards each wave sample and state to checkWaveInProgress.
     */
    @Override
    public void checkInProgress(float value, int state) {
        checkWaveInProgress(value, state);
    }

    /**
     * Handles the final result. The camera and ripple stop, the result lines and summary are
     * filled, and then checkWaveFinish sets isResult before saveData stores and uploads the
     * values.
     */
    @Override
    public void checkFinish(int heartValue, int respValue) {
        if (mCameraManager != null) {
            mCameraManager.stop();
        }
        if (rippleAnimation.isAnimating()) {
            rippleAnimation.pauseAnimation();
        }
        displayDetect(false);
        // The refresh icon marks the button as the restart control. showProgressDapan, called
        // again in checkWaveFinish, replaces it with the progress icon only if the progress bucket
        // has changed.
        hrfingerStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_detect_refresh));
        // Uses unit_heart_rate for both the heart rate and the breathing line.
        hrfingerResultHeartRate.setText(getString(R.string.tip_hrface_heart_rate) + heartValue + getString(R.string.unit_heart_rate));
        hrfingerResultBreathe.setText(getString(R.string.tip_hrface_breathe) + respValue + getString(R.string.unit_heart_rate));
        // Classifies each value into slow, normal or fast. For example, heart 55 and breathing 16
        // give "a little slow" and "normal" and raise mHealthIndex by one.
        hrfingerResultSummary.setText(getString(R.string.your_heart_rate) + getHeartResult(heartValue)
                + "," + getString(R.string.your_breathe) + getRespResult(respValue));
        checkWaveFinish(heartValue, respValue);
        saveData(heartValue, respValue);
        Logger.i("checkFinish:heartValue=" + heartValue + ";respValue=" + respValue);
    }

    /**
     * Shows the wave area and starts drawing when CameraManager reports that detection has begun.
     */
    @Override
    public void checkStart() {
        displayDetect(true);
        startHeartDraw();
        Logger.d("checkStart");
    }

    /**
     * Posts its view updates through runOnUiThread, so it may be called from a non-main thread.
     */
    @Override
    public void checkNotStart() {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hrfingerTip.setText(getString(R.string.tip_hr_no_finger));
                hrfingerStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_hrface_status_pause));
                stopHeartDraw();
                Logger.d("checkNotStart");
            }
        });
    }

    @Override
    public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

    }

    @Override
    public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    /**
     * 任务开始下载
     */
    @Override
    public void taskStart(@NonNull DownloadTask task) {
        // Starts the download notification with an indeterminate bar. cancelAll clears earlier
        // notifications first, and the task id serves as the notification id.
        Logger.d(task.getFilename() + "_taskStart_" + task.getUrl());
        RxToast.normal(getString(R.string.tip_download_start));
        notificationBuilder.setTicker(getString(R.string.tip_download_start));
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setContentTitle(getString(R.string.tip_downloading) + "·" + getString(R.string.app_kiwi_name));
        notificationBuilder.setContentText(getString(R.string.tip_downloading));
        // Max 0 with indeterminate true shows a moving bar rather than a percentage.
        notificationBuilder.setProgress(0, 0, true);
        notificationManager.cancelAll();
        notificationManager.notify(task.getId(), notificationBuilder.build());

    }

    /**
     * 任务开始建立连接
     */
    @Override
    public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

    }

    /**
     * 任务执行下载
     */
    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
        // Logs block and offset details of each chunk for diagnosis; it changes no state.
        Logger.d("taskId:" + task.getId() + "_" + task.getFilename() + "_fetchProgress_blockCount:" + task.getInfo().getBlockCount()
                        + ",blockIndex:" + blockIndex + ",increaseBytes:" + increaseBytes + ",fileSize:" + FileUtil.getFileOrDirSize(task.getFile())
                        + ",TotalOffset:" + task.getInfo().getTotalOffset()
                        + ",TotalLength:" + task.getInfo().getTotalLength()
                        + "_taskStatus:" + StatusUtil.getStatus(task)
        );
        // Sizes use integer megabytes, e.g. offset 5,767,168 and total 12,582,912 bytes give
        // "5MB/12MB"; anything under 1 MB shows as 0MB.
        notificationBuilder.setContentText((task.getInfo().getTotalOffset() / 1024 / 1024) + "MB/" + task.getInfo().getTotalLength() / 1024 / 1024 + "MB");
        // The bar stays indeterminate; progress is shown only as the text above.
        notificationBuilder.setProgress(0, 0, true);
        notificationManager.notify(task.getId(), notificationBuilder.build());
        if (StatusUtil.Status.COMPLETED == StatusUtil.getStatus(task)) {
            Logger.i("StatusUtil.Status.COMPLETED");
        }
    }

    /**
     * 任务执行下载完成一部分
     */
    @Override
    public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
        Logger.i("taskId:" + task.getId() + "_" + task.getFilename() + "_fetchEnd_"
                        + ",contentLength:" + contentLength
                        + ",fileSize:" + FileUtil.getFileOrDirSize(task.getFile())
                        + ",TotalOffset:" + task.getInfo().getTotalOffset()
                        + ",TotalLength:" + task.getInfo().getTotalLength()
                        + "_taskStatus:" + StatusUtil.getStatus(task)
        );
    }

    /**
     * 任务下载结束
     */
    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {


        Logger.d("taskId:" + task.getId() + "_" + task.getFilename() + "_taskEnd_" + cause.name() + (realCause == null ? "" : realCause.toString())
                        + ",fileSize:" + FileUtil.getFileOrDirSize(task.getFile())
                        + ",TotalOffset:" + task.getInfo().getTotalOffset()
                        + ",TotalLength:" + task.getInfo().getTotalLength()
                        + "_taskStatus:" + StatusUtil.getStatus(task)
        );

        // Counts as success only when all three agree: offset at least the length, the status
        // reports completed, and the end cause is COMPLETED.
        if (task.getInfo().getTotalOffset() >= task.getInfo().getTotalLength() && StatusUtil.isCompleted(task) && EndCause.COMPLETED == cause) {
            notificationBuilder.setOngoing(false);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setTicker("taskEnd ");
            notificationBuilder.setProgress(1, 1, false);
            // When no install intent can be built, the title and text keep the downloading values
            // set earlier.
            PendingIntent pendingIntent = ApkUtil.pendingIntent(getBaseActivity(), task.getFile());
            if (pendingIntent != null) {
                notificationBuilder.setContentTitle(getBaseActivity().getString(R.string.tip_download_done) + "·" + getString(R.string.app_kiwi_name));
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setContentText(getBaseActivity().getString(R.string.install_after_downloaded));
            }
            // The progress notification under the task id is removed, and the result goes under id
            // + 100, e.g. task 3 posts notification 103.
            notificationManager.cancel(task.getId());
            notificationManager.notify(task.getId() + 100, notificationBuilder.build());
            // Installation starts at once only while the fragment is visible; otherwise the
            // notification's content intent is the way to install.
            if (this.isVisible()) {
                RxToast.normal(getBaseActivity().getString(R.string.tip_install_update_start));
                Logger.d(getBaseActivity().getString(R.string.tip_install_update_start));
                ApkUtil.install(getBaseActivity(), task.getFile());
            }
        } else {
            // Failure uses the same id + 100 slot, fills the bar, and shows a toast as well as the
            // notification.
            notificationBuilder.setOngoing(false);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setTicker("taskEnd " + task.getFilename());
            notificationBuilder.setContentText(getBaseActivity().getString(R.string.tip_download_failure));
            notificationBuilder.setProgress(1, 1, false);
            notificationManager.cancel(task.getId());
            notificationManager.notify(task.getId() + 100, notificationBuilder.build());
            RxToast.normal(getBaseActivity().getString(R.string.tip_download_failure));
            Logger.e(getBaseActivity().getString(R.string.tip_download_failure));
        }

    }

    /**
     * Receives the delayed message posted by checkWaveFinish; handleMessage is empty, so the
     * message leads to no action.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * One-time screen setup after binding: the top bar, the icons on the text views, both surfaces
     * and the ripple listener, then the initial detecting state, then the version check.
     */
    private void init() {
        // Top padding equal to the status bar height keeps the bar content below the status bar.
        hrBarTop.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getBaseActivity()), 0, 0);
        hrMore.setVisibility(View.VISIBLE);
        hrBack.setImageResource(R.mipmap.icon_hrfinger_analysis);
        hrMore.setImageResource(R.mipmap.icon_hrfinger_account);
        hrTitle.setText(getResources().getString(R.string.app_kiwi_name));
        hrTitle.setTextColor(getResources().getColor(R.color.text_color_blue));
        QMUIStatusBarHelper.setStatusBarLightMode(getBaseActivity());
        setCompoundDrawable(getBaseActivity(), hrfingerResultHeartRate, R.mipmap.icon_hrface_heart_rate, 20, 0);
        setCompoundDrawable(getBaseActivity(), hrfingerResultBreathe, R.mipmap.icon_hrface_breathe, 20, 0);
        setCompoundDrawable(getBaseActivity(), hrfingerTip, R.mipmap.icon_tip_no_finger, 15, 0);
        setCompoundDrawable(getBaseActivity(), hrfingerResultValueHeart, R.mipmap.icon_hrface_heart_rate, 20, 2);
        setCompoundDrawable(getBaseActivity(), hrfingerResultValueBreathe, R.mipmap.icon_hrface_breathe, 20, 2);

        // The preview surface keeps its normal z-order under the layout and uses push buffers for
        // camera frames.
        if (hrfingerSurfaceView != null) {
            hrfingerSurfaceView.setZOrderMediaOverlay(false);
            hrfingerSurfaceView.setVisibility(View.VISIBLE);
            hrfingerSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // The wave surface is transparent and placed on top, so the trace draws over whatever is
        // behind it.
        if (hrfingerWave != null) {
            hrfingerWave.setBackgroundColor(Color.TRANSPARENT);
            hrfingerWave.setZOrderOnTop(true);
            hrfingerWave.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
        // The ripple is visible only while playing or repeating and hidden again on end or cancel.
        rippleAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rippleAnimation.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rippleAnimation.setVisibility(View.INVISIBLE);


            }

            @Override
            public void onAnimationCancel(Animator animation) {
                rippleAnimation.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                rippleAnimation.setVisibility(View.VISIBLE);
            }
        });
        rippleAnimation.setRepeatCount(1000);
        rippleAnimation.setSpeed(1.0f);
        // Initial state: no result, detection views shown, tip set to "no finger" with mOldState
        // 0. checkVersion may then ask for storage permission.
        isResult = false;
        displayDetect(true);
        checkWaveNotStart();
        Logger.d("isResult:" + isResult);
        checkVersion();

    }


    /**
     * Reduces the two progress values to a bucket by integer division: (resp + heart) / 2 / 10.
     * For example, 40 and 65 give 105 / 2 = 52, then 5. A sound plays and the status icon changes
     * only when the bucket differs from mOldProgress.
     */
    private void showProgressDapan() {
        int progress = (mRespProgress + mHeartProgress) / 2 / 10;
        LogUtlis.logInfo(TAG, "showProgressDapan mRespProgress=" + mRespProgress);
        LogUtlis.logInfo(TAG, "showProgressDapan mHeartProgress=" + mHeartProgress);
        LogUtlis.logInfo(TAG, "showProgressDapan progress=" + progress);
        LogUtlis.logInfo(TAG, "showProgressDapan mOldProgress=" + progress);

        // Two zero buckets in a row stay silent. A fresh fragment has mOldProgress -1, so its
        // first 0 still counts as a change and plays once; after detectAgain it is 0 and stays
        // silent.
        if (mOldProgress == 0 && progress == 0) return;
        if (mOldProgress != progress) {
            mOldProgress = progress;

            String voiceFlag = LocalStorage.get("voiceFlag", "");
            Logger.d("voiceFlag="+voiceFlag+",progressValue="+progress);
            // A new MediaPlayer is created and started for every bucket change, at full volume on
            // both channels, and released when it has played. The voiceFlag read above is only
            // logged and does not gate the sound.
            MediaPlayer mp = MediaPlayer.create(getBaseActivity(), R.raw.test2);
            float previousVolume = 1.0f;
            mp.setVolume(previousVolume, previousVolume);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
            hrfingerStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_detect_progress));//检测中
        }
    }

    /**
     * One random UUID keys both the local row and the upload, so the upload callback can find the
     * row again. The row is always written locally, and only the network call depends on login.
     */
    private void saveData(int heartValue, int respValue) {
        LogUtlis.logInfo(TAG, "saveData heartValue=" + heartValue);
        LogUtlis.logInfo(TAG, "saveData respValue=" + respValue);
        Boolean isLogined = LocalStorage.get("islogin", false);
        String key = UUID.randomUUID().toString();
        LogUtlis.logInfo(TAG, "saveData key=" + key);
        LogUtlis.logInfo(TAG, "saveData isLogined=" + isLogined);
        if (isLogined) {

            saveDateToLocalDb(key, heartValue, respValue);
            upLoadValue(key, heartValue, respValue);
        } else {
            saveDateToLocalDb(key, heartValue, respValue);
            offlineShare(heartValue, respValue);

        }
    }

    /**
     * executeTransaction runs the block synchronously on this thread and commits it. Any
     * exception, such as a primary key that already exists, is printed and swallowed, so saveData
     * still goes on to the network call.
     */
    private void saveDateToLocalDb(String key, Integer heartValue, Integer respValue) {
        try {
            LogUtlis.logInfo(TAG, "saveDateToLocalDb key=" + key);
            LogUtlis.logInfo(TAG, "saveDateToLocalDb heartValue=" + heartValue);
            LogUtlis.logInfo(TAG, "saveDateToLocalDb respValue=" + respValue);
            // The instance is kept in the realm field so onDestroyView can close it. Opening
            // another one closes the one it replaces.
            if (ObjectUtils.isNotNull(realm)) {
                realm.close();
            }
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    // One Date feeds both the formatted recordDate and the timestamp, so the two
                    // agree.
                    Date now = new Date();
                    // The key becomes the row's primary key. syncFlag 0 marks the row as not yet
                    // uploaded, and upLoadValue later sets it to 1.
                    HeartRateItem heartRateItem = bgRealm.createObject(HeartRateItem.class, key);
                    heartRateItem.setRecordDate(DateUtils.dateTimeStr(now));
                    heartRateItem.setHeartRate(heartValue);
                    heartRateItem.setBreathingRate(respValue);
                    heartRateItem.setAppType(getBaseApplication().getAppType());
                    heartRateItem.setSyncFlag(0);
                    heartRateItem.setTimestamp(now.getTime());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Posts the result as JSON with the shared key as id and the stored userId. Its recordDate
     * comes from a new Date, separate from the local row's date.
     */
    private void upLoadValue(String key, Integer heartValue, Integer respValue) {
        String userId = LocalStorage.get("userId", "");
        HeartRateItemRequest heartRateItemRequest = new HeartRateItemRequest();
        heartRateItemRequest.setId(key);
        heartRateItemRequest.setUserId(userId);
        heartRateItemRequest.setRecordDate(DateUtils.dateTimeStr(new Date()));
        heartRateItemRequest.setHeartRate(String.valueOf(heartValue));
        heartRateItemRequest.setBreathingRate(String.valueOf(respValue));
        heartRateItemRequest.setAppType(getBaseApplication().getAppType());
        try {
            String appTypeUrl;
            // Fixed endpoint; the request is tagged with this fragment.
            appTypeUrl = "https://www.pulseapp.example/hr/add";
            LogUtlis.logInfo(TAG, "upLoadValue url =" + appTypeUrl);
            LogUtlis.logInfo(TAG, "upLoadValue heartRateItemRequest =" + new Gson().toJson(heartRateItemRequest));
            OkGo.<String>post(appTypeUrl)
                    .tag(this)
                    .upJson(new Gson().toJson(heartRateItemRequest))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtlis.logInfo(TAG, "upLoadValue resultValue =" + response.body());
                                HrResponse hrResponse = new Gson().fromJson(response.body(), HrResponse.class);
                                // The share fields are stored only for a parsed body with code
                                // 200; shareResult later reads the same LocalStorage keys.
                                if (ObjectUtils.isNotNull(hrResponse) && 200 == hrResponse.getCode()) {
                                    HeartRateItem heartRateItem = hrResponse.getData();
                                    if (ObjectUtils.isNotNull(heartRateItem)) {
                                        LocalStorage.put("shortUrl", heartRateItem.getShortUrl());
                                        LocalStorage.put("percent", heartRateItem.getPercent());
                                        LocalStorage.put("userName", heartRateItem.getUserName());
                                        LocalStorage.put("heartRate", heartRateItem.getHeartRate());
                                        LocalStorage.put("breathingRate", heartRateItem.getBreathingRate());
                                        LogUtlis.logInfo(TAG, "upLoadValue shortUrl =" + heartRateItem.getShortUrl());
                                        LogUtlis.logInfo(TAG, "upLoadValue percent =" + heartRateItem.getPercent());
                                        LogUtlis.logInfo(TAG, "upLoadValue userName =" + heartRateItem.getUserName());
                                        LogUtlis.logInfo(TAG, "upLoadValue heartRate =" + heartRateItem.getHeartRate());
                                        LogUtlis.logInfo(TAG, "upLoadValue breathingRate =" + heartRateItem.getBreathingRate());
                                    }
                                    // The local row is updated only after a successful response
                                    // with a non-null body object of code 200. It receives the
                                    // userId and syncFlag 1 inside a manual transaction, when the
                                    // row is there (its local save can have failed).
                                    if (ObjectUtils.isNotNull(realm)) {
                                        realm.close();
                                    }
                                    realm = Realm.getDefaultInstance();
                                    realm.beginTransaction();
                                    // Finds the row by its "id" field equal to the key. The
                                    // transaction is committed even when no row matches.
                                    HeartRateItem obj = realm.where(HeartRateItem.class).equalTo("id", key).findFirst();
                                    if (ObjectUtils.isNotNull(obj)) {
                                        obj.setUserId(userId);
                                        obj.setSyncFlag(1);
                                    }
                                    LogUtlis.logInfo(TAG, "is synchronizationed id=" + key);
                                    LogUtlis.logInfo(TAG, "is userId id=" + userId);
                                    realm.commitTransaction();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Logger.d(response.message() + response.body());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when not logged in: no id or userId is sent. Any parsed body is accepted whatever its
     * code, and only the share fields are stored, without userName.
     */
    private void offlineShare(Integer heartValue, Integer respValue) {
        HeartRateItemRequest heartRateItemRequest = new HeartRateItemRequest();
        heartRateItemRequest.setHeartRate(String.valueOf(heartValue));
        heartRateItemRequest.setBreathingRate(String.valueOf(respValue));
        heartRateItemRequest.setAppType(getBaseApplication().getAppType());
        try {
            String appTypeUrl;
            appTypeUrl = "https://www.pulseapp.example/hr/offline/share";
            LogUtlis.logInfo(TAG, "offlineShare heartRateItemRequest =" + new Gson().toJson(heartRateItemRequest));
            OkGo.<String>post(appTypeUrl)
                    .tag(this)
                    .upJson(new Gson().toJson(heartRateItemRequest))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtlis.logInfo(TAG, "offlineShare resultValue =" + response.body());
                                HrResponse hrResponse = new Gson().fromJson(response.body(), HrResponse.class);
                                if (ObjectUtils.isNotNull(hrResponse)) {
                                    HeartRateItem heartRateItem = hrResponse.getData();
                                    if (ObjectUtils.isNotNull(heartRateItem)) {
                                        LocalStorage.put("shortUrl", heartRateItem.getShortUrl());
                                        LocalStorage.put("percent", heartRateItem.getPercent());
                                        LocalStorage.put("heartRate", heartRateItem.getHeartRate());
                                        LocalStorage.put("breathingRate", heartRateItem.getBreathingRate());
                                        LogUtlis.logInfo(TAG, "offlineShare shortUrl =" + heartRateItem.getShortUrl());
                                        LogUtlis.logInfo(TAG, "offlineShare percent =" + heartRateItem.getPercent());
                                        LogUtlis.logInfo(TAG, "offlineShare heartRate =" + heartRateItem.getHeartRate());
                                        LogUtlis.logInfo(TAG, "offlineShare breathingRate =" + heartRateItem.getBreathingRate());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Logger.d(response.message() + response.body());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows the wave and hides the three result lines; false does the opposite.
     */
    private void displayDetect(boolean detect) {
        hrfingerWave.setVisibility(detect ? View.VISIBLE : View.GONE);
        hrfingerResultHeartRate.setVisibility(detect ? View.GONE : View.VISIBLE);
        hrfingerResultBreathe.setVisibility(detect ? View.GONE : View.VISIBLE);
        hrfingerResultSummary.setVisibility(detect ? View.GONE : View.VISIBLE);
    }

    private void detectAgain() {
        // The result view is cleared and the camera is rewired and restarted before the tip is
        // shown again and the displayed values and the progress are reset to 0.
        displayDetect(true);
        isResult = false;
        if (mCameraManager == null) {
            mCameraManager = CameraManager.getInstance(getContext());
        }
        mCameraManager.setHeartAndRespChangeListener(this);
        mCameraManager.setStateChangeListener(this);
        mCameraManager.setCamera(hrfingerSurfaceView);
        mCameraManager.start();
        checkWaveNotStart();
        hrfingerResultValueHeart.setText(String.valueOf(0));
        hrfingerResultValueBreathe.setText(String.valueOf(0));
        hrfingerTip.setVisibility(View.VISIBLE);
        mHeartProgress = 0;
        mRespProgress = 0;
        // Setting 0 rather than -1 keeps zero-progress updates of the new run from playing the
        // sound.
        mOldProgress = 0;
    }

    /**
     * Loads the product series list and shows it in a dialog. Without a network connection, it
     * shows a toast and sends nothing.
     */
    private void productSeries() {
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            StyleableToast
                    .makeText(getBaseActivity(), this.getString(R.string.retry_after_network_check), Toast.LENGTH_LONG, R.style.StyleableToast)
                    .show();
            return;
        }
        SeriesListRequest seriesListRequest = new SeriesListRequest();
        seriesListRequest.setRemovePrefix(1);
        String appTypeUrl;
        appTypeUrl = "https://www.pulseapp.example/series/list";
        OkGo.<String>post(appTypeUrl)
                .tag(this)
                .upJson(new Gson().toJson(seriesListRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Logs the request as pretty JSON with backslashes removed for
                        // readability.
                        Logger.d(new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(request).replaceAll("\\\\", ""));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.json(response.body());
                        if (response.isSuccessful()) {
                            SeriesProductResponse seriesProductResponse = new Gson().fromJson(response.body(), SeriesProductResponse.class);
                            // The dialog is shown only when data and list are both present and the
                            // fragment is still visible.
                            if (seriesProductResponse.getData() != null && seriesProductResponse.getData().getList() != null && isVisible()) {
                                displaySeriesProduct(seriesProductResponse.getData().getList());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.d(response.getRawResponse());
                    }
                });
    }

    /**
     * Each call builds a new dialog and adapter and replaces the previous fields. The recycler's
     * id goes to the adapter, and onItemViewClick handles only that id.
     */
    private void displaySeriesProduct(List<SeriesProduct> seriesProductList) {

        dialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_BottomSheet);
        View contentView = View.inflate(getBaseActivity(), R.layout.dialog_series_product, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.dialog_product_series_list);
        // A four-column vertical grid of products.
        recyclerView.setLayoutManager(
                new GridLayoutManager(getBaseActivity(), 4, LinearLayoutManager.VERTICAL, false)
        );
        homeProductSeriesAdapter = new HomeProductSeriesAdapter(recyclerView.getId(),
                getBaseActivity(), this, getResources().getColor(R.color.text_color_black));
        recyclerView.setAdapter(homeProductSeriesAdapter);
        homeProductSeriesAdapter.notifyData(seriesProductList, true);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int screenHeight = QMUIDisplayHelper.getScreenHeight(getBaseActivity());
        // The sheet width is the shorter screen side, e.g. 1080 on a 1080x1920 screen in either
        // orientation.
        layoutParams.width = screenWidth < screenHeight ? screenWidth : screenHeight;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Sharing needs a finished result and a network connection. The text is built from the
     * LocalStorage fields written by the last upload or offline share response, so values from an
     * earlier run, or empty ones, are used until that response arrives.
     */
    private void shareResult() {
        if (isResult) {
            if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
                StyleableToast
                        .makeText(getBaseActivity(), this.getString(R.string.retry_after_network_check), Toast.LENGTH_LONG, R.style.StyleableToast)
                        .show();
                return;
            }
            String title = getString(R.string.share_heartRate);
            String heartRateTitle = getString(R.string.share_heartRate_head);
            String breathTitle = getString(R.string.share_breath_content);
            String heartRateUnit = getString(R.string.unit_heart_rate);
            String surpass = getString(R.string.share_surpass);
            String percentPeople = getString(R.string.percent_people);
            String shareUrl = LocalStorage.get("shortUrl", "");
            String heartRate = LocalStorage.get("heartRate", "");
            String breathingRate = LocalStorage.get("breathingRate", "");
            String percent = LocalStorage.get("percent", "");
            // Joined in order: heart head, heart rate, unit, breath title, breathing rate, unit,
            // surpass text, percent, people text.
            String content = new StringBuffer()
                    .append(heartRateTitle)
                    .append(heartRate)
                    .append(heartRateUnit)
                    .append(breathTitle)
                    .append(breathingRate)
                    .append(heartRateUnit)
                    .append(surpass)
                    .append(percent)
                    .append(percentPeople)
                    .toString();

            SocialShare socialShare = new SocialShare();
            socialShare.setShareTitle(title);
            socialShare.setShareUrl(shareUrl);
            socialShare.setShareImgPath(null);
            socialShare.setShareSubject(title);
            socialShare.setShareDescription(content);
            // The dialog's item clicks come back to onShareItemClick.
            SocialShareFragment socialShareFragment = SocialShareFragment.newInstance(socialShare, this);
            socialShareFragment.show(getFragmentManager(), "dialog");
        } else {
            StyleableToast
                    .makeText(getBaseActivity(), getString(R.string.title_please_detect_first), Toast.LENGTH_LONG, R.style.StyleableToast)
                    .show();
        }
    }

    /**
     * Stops any running draw first, so that a restart does not start WaveDraw twice. The wave
     * view's current size is read here and is 0 before layout.
     */
    private void startHeartDraw() {
        stopHeartDraw();
        if (!rippleAnimation.isAnimating()) {
            rippleAnimation.playAnimation();
        }
        float width = hrfingerWave.getWidth();
        float height = hrfingerWave.getHeight();
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2.5f);
        mPaint.setColor(getResources().getColor(R.color.text_color_white));
        // The corner path effect rounds the joins between samples into a smooth white trace.
        mPaint.setPathEffect(new CornerPathEffect(100));
        mHeartDraw.start(hrfingerWave, mPaint, width, height);
    }

    /**
     * Pauses the ripple and stops WaveDraw only if it is running, so repeated calls are harmless.
     */
    public void stopHeartDraw() {
        if (rippleAnimation.isAnimating()) {
            rippleAnimation.pauseAnimation();
        }
        if (mHeartDraw.getIsStart()) {
            mHeartDraw.stop();
        }
    }

    /**
     * Every sample goes to WaveDraw, but the tip, icon and drawing change only when the state
     * differs from mOldState. For example, states 0, 1, 1, 1 start drawing once on the first 1. A
     * state other than 0 or 1 resets the tip to "no finger" but leaves the status icon and drawing
     * unchanged.
     */
    public void checkWaveInProgress(float plot, int state) {
        mHeartDraw.add(plot);

        if (mOldState != state) {
            int tipId = R.string.tip_hr_no_finger;
            int tipMipmap = R.mipmap.icon_tip_no_finger;
            if (state == 0) {
                tipId = R.string.tip_hr_no_finger;//没有检测到手指
                // With no finger, the shown values drop to 0 and the trace stops.
                hrfingerResultValueHeart.setText(String.valueOf(0));
                hrfingerResultValueBreathe.setText(String.valueOf(0));
                hrfingerStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_hrface_status_pause));//未开始
                stopHeartDraw();
                tipMipmap = R.mipmap.icon_tip_no_finger;
            } else if (1 == state) {
                tipId = R.string.tip_hr_detecting;//检测中
                hrfingerStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_detect_progress));//检测中
                startHeartDraw();
                tipMipmap = R.mipmap.icon_tip_detecting;
            }
            hrfingerTip.setText(tipId);
            setCompoundDrawable(getBaseActivity(), hrfingerTip, tipMipmap, 15, 0);
            mOldState = state;
        }
    }

    public void checkWaveFinish(int heartValue, int respValue) {
        stopHeartDraw();
        isResult = true;
        displayDetect(false);
        hrfingerTip.setVisibility(View.GONE);
        showProgressDapan();
        Message message = new Message();
        message.what = 0;
        message.arg1 = heartValue;
        message.arg2 = respValue;
        // A message with what 0 and both values is posted 1000 ms later to mHandler.
        mHandler.sendMessageDelayed(message, 1000);
        mHeartValue = heartValue;
        mRespValue = respValue;
        mCanSave = true;
    }

    /**
     * Heart bands: below 60 is slow, above 90 is fast, and 60 to 90 inclusive is normal. Each
     * out-of-band value also increments mHealthIndex.
     */
    private String getHeartResult(int hearRate) {
        String heartResult;
        if (hearRate < 60) {
            heartResult = getResources().getString(R.string.a_little_slow);
            mHealthIndex++;
        } else if (hearRate > 90) {
            heartResult = getResources().getString(R.string.a_little_fast);
            mHealthIndex++;
        } else {
            heartResult = getResources().getString(R.string.normal);
        }
        return heartResult;
    }

    /**
     * Breathing bands: below 12 is slow, above 20 is fast, and 12 to 20 inclusive is normal, e.g.
     * 22 gives "a little fast".
     */
    private String getRespResult(int respRate) {
        String respResult;
        if (respRate < 12) {
            respResult = getResources().getString(R.string.a_little_slow);
            mHealthIndex++;
        } else if (respRate > 20) {
            respResult = getResources().getString(R.string.a_little_fast);
            mHealthIndex++;
        } else {
            respResult = getResources().getString(R.string.normal);
        }
        return respResult;
    }

    /**
     * Clears the result flag and restores the "no finger" tip. Resetting mOldState to 0 makes the
     * next state 1 switch on the detecting UI.
     */
    public void checkWaveNotStart() {
        isResult = false;
        hrfingerTip.setText(R.string.tip_hr_no_finger);
        setCompoundDrawable(getBaseActivity(), hrfingerTip, R.mipmap.icon_tip_no_finger, 15, 0);
        mOldState = 0;
    }

    /**
     * Prepares the notification, then needs storage permission. If it is missing, it asks and
     * returns, and the grant calls this method again through onPermissionsGranted.
     */
    private void checkVersion() {
        buildNotification();
        if (!EasyPermissions.hasPermissions(getBaseActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.tip_permission_request_setting_before) + getString(R.string.tip_permission_request_file),
                    HomeFragment.REQUEST_CODE_PERMISSION_FILE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            return;
        }
        String appTypeUrl;
        // The endpoint depends on the app type: "pulFinger" and "pulFace" have fixed paths, and
        // any other type is inserted into the base path.
        if ("pulFinger".equals(getBaseApplication().getAppType())) {
            appTypeUrl = "https://www.pulseapp.example/hr/app/finger/getLastVersion";
        } else if ("pulFace".equals(getBaseApplication().getAppType())) {
            appTypeUrl = "https://www.pulseapp.example/hr/app/face/getLastVersion";
        } else {
            appTypeUrl = "https://www.pulseapp.example/" + getBaseApplication().getAppType() + "/app/getLastVersion";
        }
        Logger.d(appTypeUrl);
        OkGo.<String>post(appTypeUrl)
                .tag(this)
                .upJson("")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        Logger.d(new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create().toJson(request));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Visibility is checked before and after parsing, so no badge or dialog is
                        // added after the fragment is hidden.
                        if (!isVisible()) return;
                        if (response.isSuccessful()) {
                            Logger.json(response.body());

                            VersionUpdateResponse versionUpdateResponse = new Gson().fromJson(response.body(), VersionUpdateResponse.class);
                            if (!isVisible()) return;
                            if (versionUpdateResponse != null && versionUpdateResponse.getData() != null) {
                                // Only a remote versionCode greater than the installed one
                                // triggers the badge.
                                if (ApkUtil.versionCode(getBaseActivity(), getBaseActivity().getPackageName()) < versionUpdateResponse.getData().getVersionCode()) {
                                    QBadgeView qBadgeView = new QBadgeView(getBaseActivity());
                                    // The badge sits on the account button and, like that button,
                                    // opens the account page.
                                    qBadgeView.bindTarget(hrMore)
                                            .setBadgeText("")
                                            .setGravityOffset(16, 10, true)
                                            .setBadgePadding(2.5f, true);
                                    qBadgeView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            startFragment(new HrfaceAccountFragment(), true);
                                        }
                                    });
                                    // When the stored "nextTimeUpdte" flag is true, only the badge
                                    // appears and the update dialog is skipped.
                                    boolean nextTimeUpdte = LocalStorage.get("nextTimeUpdte", false);
                                    if (!nextTimeUpdte) {
                                        alertVersionUpdate(versionUpdateResponse.getData());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.d("onError:" + response.getRawResponse());
                    }
                });

    }
}
