/*
 * Runs the fingertip heart-rate and breathing-rate screen: a CameraManager reads the camera behind
 * a hidden SurfaceView and calls back into this fragment with check state, wave points, heart and
 * breathing values, and animation ticks, which the fragment turns into three-digit readouts, a
 * ten-step progress dial and optional sounds. When a check finishes, the result is stored as a
 * Realm HeartRateItem under a random UUID and then either uploaded for the logged-in user or
 * posted to the offline share endpoint. Both network replies write share data (short URL, percent,
 * rates) into LocalStorage, and the share button and share sheet read those keys back. The camera
 * must be stopped whenever the screen is covered (pause, stop, drawer open, help dialog) and
 * rebound with setCamera before each start. The fragment also loads an unread-message badge, a
 * product list in a sliding drawer with open-or-download handling, a version check, and download
 * progress notifications.
 */
package com.ixnofen.heartrate.finger.fragment;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ixnofen.heartrate.finger.tool.CameraManager;
import com.ixnofen.heartrate.finger.GuideDialog;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.SoundManager;
import com.ixnofen.heartrate.finger.mode.HeartRateItem;
import com.ixnofen.heartrate.finger.mode.request.HeartRateItemRequest;
import com.ixnofen.heartrate.finger.mode.response.HrResponse;
import com.ixnofen.heartrate.finger.service.SyncDataServcice;
import com.ixnofen.heartrate.finger.view.adapter.AppAdapter;
import com.ixnofen.heartrate.finger.view.adapter.AppItem;
import com.ixnofen.heartrate.finger.widget.MultiDirectionSlidingDrawer;
import com.ixnofen.heartrate.finger.widget.RoundAnimationView;
import com.ixnofen.heartrate.finger.widget.TitleView;
import com.ixnofen.heartrate.finger.widget.WaveView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.njmlab.kiwi_common.base.BaseFragment;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.njmlab.kiwi_common.common.OnShareSheetItemClickListener;
import com.njmlab.kiwi_common.entity.SeriesProduct;
import com.njmlab.kiwi_common.entity.ShareSheetItem;
import com.njmlab.kiwi_common.entity.SocialShare;
import com.njmlab.kiwi_common.entity.request.MessageUnReadRequest;
import com.njmlab.kiwi_common.entity.response.MessageUnreadCountResponse;
import com.njmlab.kiwi_common.entity.response.SeriesProductResponse;
import com.njmlab.kiwi_common.entity.response.VersionUpdateResponse;
import com.njmlab.kiwi_common.util.ApkUtil;
import com.njmlab.kiwi_common.util.DateUtils;
import com.njmlab.kiwi_common.util.FileUtil;
import com.njmlab.kiwi_common.util.LogUtlis;
import com.njmlab.kiwi_common.util.ObjectUtils;
import com.njmlab.kiwi_common.util.SystemUtils;
import com.njmlab.kiwi_core.ui.main.MessageFragment;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtool.view.RxToast;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.QBadgeView;

/**
 * ARouter registers this fragment under the given path, so other modules can reach it by route
 * rather than by class. It implements the camera state and value listeners itself, and also
 * receives the download callbacks that its base class declares.
 */
@Route(path = "/main/home")
public class HomeFragment extends BaseFragment implements CameraManager.CheckStateChangeListener, View.OnClickListener, CameraManager.HeartAndRespChangeListener {
    private static final String TAG = "HomeFragment";
    private ImageView mHeartValue;
    private FrameLayout mRoundAnimationView;
    private ImageView mRespValue;
    private Bitmap heart_0_bitmap;
    private Bitmap heart_1_bitmap;
    private Bitmap resp_1_bitmap;
    private Bitmap resp_3_bitmap;
    private boolean mWeatherChange;
    private RoundAnimationView.onDialogListener mDialogListener;
    private TextView mBtnHelp;
    private TextView mBtnTry;
    private TextView voiceSwiych;
    private RelativeLayout mValueNumView;
    private TextView mTvHeartNumber0;
    private TextView mTvHeartNumber1;
    private TextView mTvHeartNumber2;
    private TextView mTvRespNumber0;
    private TextView mTvRespNumber1;
    private TextView mTvRespNumber2;
    private Bitmap valueNumberEnableBg;
    private String mDefaultHeartString;
    private int mDefaultHeartColor;
    private int mDefaultRespColor;
    private int mDefaultDisableColor;
    private Resources mResources;
    private GuideDialog mGuideDialog;
    private int mAllProgress;
    private int mHeartProgress;
    private int mRespProgress;
    private ImageView mProgressValueView;
    private int[] progressBitmap = new int[10];
    private Bitmap progressBg;
    /**
     * Last dial level shown by showProgressDapan, from 0 to 10. It is -1 after homeCheckNotStart
     * and 0 after beginCheckNotStart. Because the method returns early when the new level equals
     * this value, a sound plays only when the level actually changes.
     */
    private int mOldProgress = -1;
    private Bitmap[] mHeartCache;
    private static final int MSG_SET_PROGRESS = 0;
    private static final int MSG_GET_PARAMS = 1;
    private Bitmap[] mRespCache;
    /**
     * Current alpha of the breathing image, from 0 to 255. respAnim and respAlpha both read and
     * change it, so each new value depends on the calls that came before.
     */
    private int respAlpha = 0;
    /**
     * Static, so it survives across fragment instances for the life of the process: the help
     * dialog opens automatically only on the first onResume that already has camera permission.
     */
    private static boolean showFlag = true;
    private SoundManager mSoundManager;
    private static final int MSG_PLAY_SOUND = 0;
    private static final int MSG_STOP_SOUND = 1;
    private static final int HEART_SOUND_INDEX = 1;//心跳音效
    /**
     * Created lazily in onResume, in onPermissionsGranted or in checkCamera. Each use first checks
     * it for null, because it stays null until camera permission has been granted.
     */
    private CameraManager mCameraManager = null;

    @BindView(R.id.hide_surface_view)
    SurfaceView hideSurfaceView;
    @BindView(R.id.wave_view)
    WaveView waveView;
    @BindView(R.id.iv_heart_value_bg)
    ImageView ivHeartValueBg;
    @BindView(R.id.iv_resp_value_bg)
    ImageView ivRespValueBg;
    @BindView(R.id.bt_share)
    TextView mBtShare;
    @BindView(R.id.app_list)
    ListView appList;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.drawer)
    MultiDirectionSlidingDrawer drawer;
    @BindView(R.id.title_view_icon_right)
    ImageView messageTextView;
    @BindView(R.id.title_view)
    TitleView titleView;
    Unbinder unbinder;

    private QMUIAlphaImageButton rightButton;

    private ListView mAppList;
    private AppAdapter mAppAdapter;

    /**
     * Shared Realm handle. queryData, saveDateToLocalDb and the upload callback each replace it
     * with a fresh default instance, closing any previous one first, and onDestroyView closes
     * whatever instance is left.
     */
    private Realm realm;

    /**
     * Edge length in dp for every compound-button icon on this screen; dp2px turns 30 into 90 px
     * on a 3.0-density screen.
     */
    int picWidth = 30;

    /**
     * Request code passed to EasyPermissions for the storage permissions. onPermissionsGranted
     * takes no action for this code beyond calling the base class.
     */
    public static final int REQUEST_CODE_PERMISSION_FILE = 5001;

    public static final int REQUEST_CODE_PERMISSION_CAMERA = 5002;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and ButterKnife-bound here, and every findViewById result is cached
        // in a field. onActivityCreated calls setView and homeCheckNotStart, which read these
        // fields, so this method must run before it.
        View view = inflater.inflate(R.layout.main, container, false);
        unbinder = ButterKnife.bind(this, view);

        /***
         *findview
         */
        mBtnHelp = (TextView) view.findViewById(R.id.btn_help);
        mBtnTry = (TextView) view.findViewById(R.id.btn_try);
        voiceSwiych = (TextView) view.findViewById(R.id.voice_switch);
        mResources = getBaseActivity().getResources();
        mDefaultHeartString = mResources.getString(R.string.heart_number_default);
        mDefaultHeartColor = mResources.getColor(R.color.blue_text_color);
        mDefaultRespColor = mResources.getColor(R.color.yellow_text_color);
        mDefaultDisableColor = mResources.getColor(R.color.heart_number_default_text_color);
        mRoundAnimationView = (FrameLayout) view.findViewById(R.id.round_animation_view);
        mRespValue = (ImageView) view.findViewById(R.id.resp_value);
        mHeartValue = (ImageView) view.findViewById(R.id.heart_value);
        mProgressValueView = (ImageView) view.findViewById(R.id.progress_value);
        mValueNumView = (RelativeLayout) view.findViewById(R.id.value_number_view);
        // One asset typeface is loaded and applied to all six digit views, three for the heart
        // rate and three for the breathing rate.
        Typeface typeFaceDIN = Typeface.createFromAsset(getBaseActivity().getAssets(), "fonts/number_font.TTF");
        mTvHeartNumber0 = (TextView) view.findViewById(R.id.heart_num_0);
        mTvHeartNumber0.setTypeface(typeFaceDIN);
        mTvHeartNumber1 = (TextView) view.findViewById(R.id.heart_num_1);
        mTvHeartNumber1.setTypeface(typeFaceDIN);
        mTvHeartNumber2 = (TextView) view.findViewById(R.id.heart_num_2);
        mTvHeartNumber2.setTypeface(typeFaceDIN);
        mTvRespNumber0 = (TextView) view.findViewById(R.id.resp_num_0);
        mTvRespNumber0.setTypeface(typeFaceDIN);
        mTvRespNumber1 = (TextView) view.findViewById(R.id.resp_num_1);
        mTvRespNumber1.setTypeface(typeFaceDIN);
        mTvRespNumber2 = (TextView) view.findViewById(R.id.resp_num_2);
        mTvRespNumber2.setTypeface(typeFaceDIN);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters here: the window flags come first, then the button icons, the surface
        // setup, the reset to the idle display and the drawer listeners, and finally the network
        // queries and permission checks, which only start asynchronous work.
        super.onActivityCreated(savedInstanceState);

        //保持屏幕常亮
        getBaseActivity()
                .getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The screen is kept on and its brightness is forced to full, and this stays in effect for
        // as long as the activity window keeps these attributes.
        android.view.WindowManager.LayoutParams lp = getBaseActivity().getWindow().getAttributes();
        lp.screenBrightness =
                android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getBaseActivity().getWindow()
                .setAttributes(lp);

        setView();
        //分享
        Drawable shareImg = getResources().getDrawable(R.mipmap.share);
        shareImg.setBounds(0, 0, QMUIDisplayHelper.dp2px(getBaseActivity(), picWidth), QMUIDisplayHelper.dp2px(getBaseActivity(), picWidth));
        mBtShare.setCompoundDrawables(shareImg, null, null, null);

        //摄像机初始化
        hideSurfaceView.setZOrderMediaOverlay(false);
        // The hidden SurfaceView is the preview target that CameraManager.setCamera receives.
        // PUSH_BUFFERS is the surface type the legacy camera preview needs on old Android
        // versions; newer versions ignore the call.
        hideSurfaceView.setVisibility(View.VISIBLE);
        hideSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        //点击事件监听
        mBtnHelp.setOnClickListener(this);
        mBtnTry.setOnClickListener(this);
        //UI恢复初始状态
        homeCheckNotStart();
        // Both the digit panel (homeCheckNotStart, the line above) and the wave view start in
        // their idle state, before any camera callback can arrive.
        waveView.checkNotStart();
        // Opening the drawer covers the measurement area, so the camera is stopped. Closing the
        // drawer rebinds the hidden surface and restarts the camera. Neither listener does
        // anything while mCameraManager is still null.
        drawer.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                if (null != mCameraManager) {
                    mCameraManager.stop();
                }
            }
        });
        drawer.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                if (null != mCameraManager) {
                    mCameraManager.setCamera(hideSurfaceView);
                    mCameraManager.start();
                }
            }
        });
        // These four calls only queue HTTP requests or permission prompts. Their results come back
        // later through callbacks that check isVisible before they touch the UI, or that only
        // update LocalStorage.
        queryUnReadMessageCount();
        querySeriesProductData();
        addListerer();
        checkVersion();
        initPermission();
    }

    /**
     * Opens a fresh default Realm into the shared field and logs the record date and user id of
     * every stored HeartRateItem. The instance stays open until the next replacement or until
     * onDestroyView.
     */
    private void queryData() {
        realm = Realm.getDefaultInstance();
        RealmResults<HeartRateItem> realmResults = realm.where(HeartRateItem.class).findAll();
        for (int i = 0; i < realmResults.size(); i++) {
            HeartRateItem heartRateItem = realmResults.get(i);
            Log.i(TAG, "queryData=" + heartRateItem.getRecordDate() + "-" + heartRateItem.getUserId());
        }
    }

    /**
     * Asks the server for the latest version, but only once storage permission is held, because an
     * update would be downloaded to a file; without the permission it requests the storage
     * permissions instead. buildNotification runs first, so the notification builder used by the
     * download callbacks is ready.
     */
    private void checkVersion() {
        //appVersion
        buildNotification();
        if (EasyPermissions.hasPermissions(getBaseActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            LogUtlis.logInfo(TAG, "checkVersion result url=" + "http://www.pulseapp.example:80/hr/app/finger/getLastVersion");
            try {
                // The request carries an empty JSON body. tag(this) groups the call under this
                // fragment, so OkGo can cancel it by tag together with the fragment's other
                // requests.
                OkGo.<String>post("http://www.pulseapp.example:80/hr/app/finger/getLastVersion")
                        .tag(this)
                        .upJson("")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (response.isSuccessful()) {
                                    LogUtlis.logInfo(TAG, "checkVersion result=" + response.body());
                                    VersionUpdateResponse versionUpdateResponse = new Gson().fromJson(response.body(), VersionUpdateResponse.class);
                                    // The reply is ignored unless the fragment is still visible
                                    // and the reply carries a data object, so a late reply cannot
                                    // open a dialog over another screen.
                                    if (isVisible() && null != versionUpdateResponse && null != versionUpdateResponse.getData()) {
                                        LogUtlis.logInfo(TAG, "checkVersion result=" + response.body());
                                        Integer localVersionCode = ApkUtil.versionCode(getBaseActivity(), getBaseActivity().getPackageName());
                                        Integer netVsersionCode = versionUpdateResponse.getData().getVersionCode();
                                        LogUtlis.logInfo(TAG, "checkVersion localCode=" + localVersionCode);
                                        LogUtlis.logInfo(TAG, "checkVersion webCode=" + netVsersionCode);
                                        // An update is offered only when the installed versionCode
                                        // is lower than the server's, for example 12 against 13,
                                        // and the stored "nextTimeUpdte" flag is false; the flag
                                        // defaults to false when the key is absent.
                                        if (localVersionCode < netVsersionCode) {
                                            Boolean flag = LocalStorage.get("nextTimeUpdte", false);
                                            if (!flag) {
                                                //go update
                                                alertVersionUpdate(versionUpdateResponse.getData());
                                            }
                                        }
                                    }
                                }
                            }

                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.tip_permission_request_setting_before) + getString(R.string.tip_permission_request_file), REQUEST_CODE_PERMISSION_FILE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * 添加分享点击事件名监听器
     */
    private void addListerer() {
        // Attaches the share and message click handlers. They are separate inner classes and are
        // defined at the end of this file.
        mBtShare.setOnClickListener(new mBtShareOnClickListener());
        messageTextView.setOnClickListener(new messageTextViewOnClickListener());
    }

    /****
     * ui设置图片和背景
     */
    private void setView() {
        // Sizes the help, retry and voice icons to picWidth and puts them above the button text.
        // The voice icon shows "on" when the stored voiceFlag is empty or "open"; any other stored
        // value shows "off".
        Drawable helpImg = getResources().getDrawable(R.mipmap.help);
        Drawable tryImg = getResources().getDrawable(R.mipmap.test_retry);
        Drawable voiceOpenImg = getResources().getDrawable(R.mipmap.voice_open);
        Drawable voiceCloseImg = getResources().getDrawable(R.mipmap.voice_close);
        helpImg.setBounds(0, 0, QMUIDisplayHelper.dp2px(getBaseActivity(), picWidth), QMUIDisplayHelper.dp2px(getBaseActivity(), picWidth));
        tryImg.setBounds(0, 0, QMUIDisplayHelper.dp2px(getBaseActivity(), picWidth), QMUIDisplayHelper.dp2px(getBaseActivity(), picWidth));
        voiceOpenImg.setBounds(0, 0, QMUIDisplayHelper.dp2px(getBaseActivity(), picWidth), QMUIDisplayHelper.dp2px(getBaseActivity(), picWidth));
        voiceCloseImg.setBounds(0, 0, QMUIDisplayHelper.dp2px(getBaseActivity(), picWidth), QMUIDisplayHelper.dp2px(getBaseActivity(), picWidth));
        mBtnHelp.setCompoundDrawables(null, helpImg, null, null);
        mBtnTry.setCompoundDrawables(null, tryImg, null, null);
        // Uses the same on/off rule as VoiceSwiychOnCliclListener and showProgressDapan: an empty
        // flag counts as sound on.
        String voiceFlag = LocalStorage.get("voiceFlag", "");
        if (ObjectUtils.isEmpty(voiceFlag) || voiceFlag.equals("open")) {
            voiceSwiych.setCompoundDrawables(null, voiceOpenImg, null, null);
        } else {
            voiceSwiych.setCompoundDrawables(null, voiceCloseImg, null, null);
        }
        voiceSwiych.setOnClickListener(new VoiceSwiychOnCliclListener());


        //        设置心跳。呼吸。背景 已经改 屏暂不用设置
        Resources res = getBaseActivity().getResources();
        Drawable drawableHeart = res.getDrawable(R.drawable.heart_value_bg);
        Drawable drawableResp = res.getDrawable(R.drawable.resp_value_bg);

    }

    /**
     * Asks for read and write external storage when either one is missing. The answer arrives in
     * onPermissionsGranted or onPermissionsDenied with REQUEST_CODE_PERMISSION_FILE.
     */
    private void initPermission() {
        if (!EasyPermissions.hasPermissions(getBaseActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this, getString(R.string.tip_permission_request_setting_before) + getString(R.string.tip_permission_request_file), REQUEST_CODE_PERMISSION_FILE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Creates the camera manager and sets only the heart/breathing listener when the camera
     * permission is already held. Otherwise it requests the camera permission, and
     * onPermissionsGranted then finishes the setup with both listeners.
     */
    private void checkCamera() {
        if (EasyPermissions.hasPermissions(getBaseActivity(), Manifest.permission.CAMERA)) {
            mCameraManager = CameraManager.getInstance(getContext());
            mCameraManager.setHeartAndRespChangeListener(this);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.tip_permission_request_setting_before) + getString(R.string.tip_permission_request_file_camera), REQUEST_CODE_PERMISSION_CAMERA, Manifest.permission.CAMERA);

        }
    }

    /**
     * For the camera code, the result is forwarded to the activity, and the manager is created if
     * it is still null; in both cases both listeners are attached. This method never calls start,
     * so the camera begins capturing only through the start calls in onResume, in the drawer-close
     * listener, in the retry button or in the help dialog's dismiss listener.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtlis.logInfo(TAG, "onPermissionsGranted requestCode=" + requestCode);
        try {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_FILE:
                    break;
                // This branch is the only place, apart from onResume, that attaches the state
                // listener. Without that listener, checkStart, checkInProgress and checkFinish
                // would never be called.
                case REQUEST_CODE_PERMISSION_CAMERA:
                    getBaseActivity().onPermissionsGranted(requestCode, perms);
                    if (ObjectUtils.isNotNull(mCameraManager)) {
                        mCameraManager.setHeartAndRespChangeListener(this);
                        mCameraManager.setStateChangeListener(this);
                    } else {
                        LogUtlis.logInfo(TAG, "onPermissionsGranted CameraManager.getInstance");
                        mCameraManager = CameraManager.getInstance(getBaseActivity());
                        mCameraManager.setHeartAndRespChangeListener(this);
                        mCameraManager.setStateChangeListener(this);
                    }
                    break;
                default:
                    break;
            }

            super.onPermissionsGranted(requestCode, perms);
        } catch (Exception e) {
            LogUtlis.logInfo(TAG, "onPermissionsGranted Exception=" + SystemUtils.queryErrorStackIngfo(e));
            e.printStackTrace();
        }

    }

    /**
     * Adds nothing to the base-class handling. A denial leaves mCameraManager null, so the null
     * checks elsewhere skip every camera call.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    /**
     * Views are unbound before the Realm is closed. Pending network callbacks can still fire after
     * this point; the ones that touch views check isVisible first.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        if (ObjectUtils.isNotNull(realm)) {
            realm.close();
        }

    }

    /**
     * Each resume starts the sync service when the stored "islogin" flag is true, then either sets
     * up and starts the camera or asks for the camera permission.
     */
    @Override
    public void onResume() {
        super.onResume();

        Boolean isLogined = LocalStorage.get("islogin", false);
        LogUtlis.logInfo(TAG, "onResume isLogined=" + isLogined);
        if (isLogined) {
            Intent intent = new Intent(getBaseActivity(), SyncDataServcice.class);
            getBaseActivity().startService(intent);
        }

        if (EasyPermissions.hasPermissions(getBaseActivity(),
                Manifest.permission.CAMERA)) {
            // First time only (see showFlag): the help dialog opens and the camera is bound but
            // not started, because the dialog's dismiss listener starts it. The manager is created
            // after showHelpDialog returns, which still works because the listener reads
            // mCameraManager only when the dialog is dismissed.
            if (showFlag) {
                showHelpDialog(hideSurfaceView);
                showFlag = false;
                if (ObjectUtils.isNull(mCameraManager)) {
                    mCameraManager = CameraManager.getInstance(getContext());
                    mCameraManager.setHeartAndRespChangeListener(this);
                    mCameraManager.setStateChangeListener(this);
                    mCameraManager.setCamera(hideSurfaceView);
                }
            } else {
                // On later resumes the listeners are attached again and the surface is rebound
                // before start. onPause and onStop stopped the camera, and the surface may have
                // been recreated while the screen was hidden.
                if (null != mCameraManager) {
                    mCameraManager.setHeartAndRespChangeListener(this);
                    mCameraManager.setStateChangeListener(this);
                    mCameraManager.setCamera(hideSurfaceView);
                    mCameraManager.start();
                } else {
                    mCameraManager = CameraManager.getInstance(getContext());
                    mCameraManager.setHeartAndRespChangeListener(this);
                    mCameraManager.setStateChangeListener(this);
                    mCameraManager.setCamera(hideSurfaceView);
                    mCameraManager.start();
                }
            }
        } else {
            // Without camera permission nothing is started; the request result arrives through
            // onPermissionsGranted.
            EasyPermissions.requestPermissions(this, getString(R.string.tip_permission_request_setting_before) + getString(R.string.tip_permission_request_file_camera), REQUEST_CODE_PERMISSION_CAMERA, Manifest.permission.CAMERA);
        }

    }

    /**
     * Stops the camera whenever the fragment leaves the foreground. onStop stops it as well, so
     * stop can be called twice in a row.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != mCameraManager) {
            mCameraManager.stop();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (null != mCameraManager) {
            mCameraManager.stop();
        }
    }

    /**
     * Passes every measurement point and state from the camera straight to the wave view for
     * drawing.
     */
    @Override
    public void checkInProgress(float point, int state) {
        waveView.checkInProgress(point, state);

    }

    /**
     * The camera is stopped before saving, so no further values arrive while the result is being
     * stored and shown.
     */
    @Override
    public void checkFinish(int heartRate, int respRate) {
        if (null != mCameraManager) {
            mCameraManager.stop();
        }
        saveData(heartRate, respRate);
        waveView.checkFinish(heartRate, respRate);
    }

    /**
     * Every finished check is stored locally under a new UUID. The same UUID is sent with the
     * upload, so that the upload reply can find and mark the row. A logged-in user's result is
     * uploaded; otherwise it is sent to the offline share endpoint only to get share data back.
     */
    private void saveData(int heartRateValue, int breathValue) {
        LogUtlis.logInfo(TAG, "saveData heartValue=" + heartRateValue);
        LogUtlis.logInfo(TAG, "saveData respValue=" + breathValue);
        Boolean isLogined = LocalStorage.get("islogin", false);
        // A random key avoids primary-key clashes in Realm, where createObject with an id that
        // already exists throws an exception.
        String dateKey = UUID.randomUUID().toString();
        LogUtlis.logInfo(TAG, "saveData key=" + dateKey);
        LogUtlis.logInfo(TAG, "saveData isLogined=" + isLogined);
        if (isLogined) {
            saveDateToLocalDb(dateKey, heartRateValue, breathValue);
            upLoadValue(dateKey, heartRateValue, breathValue);
        } else {
            saveDateToLocalDb(dateKey, heartRateValue, breathValue);
            offlineShare(heartRateValue, breathValue);
        }
    }

    /**
     * A new check has begun: the digits return to the placeholder string but use the active colors
     * (heart color for the first three, breathing color for the rest), and the enabled backgrounds
     * for the digit panel and the dial are set.
     */
    @Override
    public void checkStart() {
        waveView.checkStart();
        mTvHeartNumber0.setTextColor(mDefaultHeartColor);
        mTvHeartNumber1.setTextColor(mDefaultHeartColor);
        mTvHeartNumber2.setTextColor(mDefaultHeartColor);
        mTvRespNumber0.setTextColor(mDefaultRespColor);
        mTvRespNumber1.setTextColor(mDefaultRespColor);
        mTvRespNumber2.setTextColor(mDefaultRespColor);
        mTvHeartNumber0.setText(mDefaultHeartString);
        mTvHeartNumber1.setText(mDefaultHeartString);
        mTvHeartNumber2.setText(mDefaultHeartString);
        mTvRespNumber0.setText(mDefaultHeartString);
        mTvRespNumber1.setText(mDefaultHeartString);
        mTvRespNumber2.setText(mDefaultHeartString);
        mValueNumView.setBackgroundResource(R.drawable.value_number_enable_bg);
        mProgressValueView.setBackgroundResource(R.drawable.progress_bg);
    }

    /**
     * Only the wave animation is stopped here; the digits and the dial keep their values until
     * checkStart, the retry button or one of the reset methods changes them.
     */
    @Override
    public void checkNotStart() {
        if (ObjectUtils.isNotNull(waveView)) {
            waveView.stopHeartDraw();
        }
    }

    /**
     * Help reopens the guide dialog, which stops the camera until the dialog is dismissed. Retry
     * stops the camera, rebinds it and starts it again, then resets the digits, the dial and the
     * wave view to idle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_help:
                showHelpDialog(hideSurfaceView);
                break;
            case R.id.btn_try:
                if (null != mCameraManager) {
                    mCameraManager.stop();
                    mCameraManager.setCamera(hideSurfaceView);
                    mCameraManager.start();
                }
                beginCheckNotStart();
                waveView.checkNotStart();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the app type and the stored user id, which is an empty string when none is stored, to
     * get the unread message count.
     */
    private void queryUnReadMessageCount() {
        MessageUnReadRequest messageUnReadRequest = new MessageUnReadRequest();
        messageUnReadRequest.setAppType("hr");
        messageUnReadRequest.setUserId(LocalStorage.get("userId", ""));
        Logger.log(Log.INFO, TAG, messageUnReadRequest.toString(), null);

        OkGo.<String>post("http://www.pulseapp.example:80/msg/unread_count")
                .tag(this)
                .upJson(new Gson().toJson(messageUnReadRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.log(Log.INFO, TAG, "MESSAGE_UNREAD_COUNT =" + response.body(), null);
                            try {
                                MessageUnreadCountResponse messageUnreadCountResponse = new Gson().fromJson(response.body(), MessageUnreadCountResponse.class);
                                if (ObjectUtils.isNotNull(messageUnreadCountResponse)) {
                                    // A badge is drawn only when the reply code is 200, a data
                                    // object is present and the count string is non-empty. A count
                                    // that is not a number makes Integer.valueOf throw, and the
                                    // surrounding catch swallows that error.
                                    if (200 == messageUnreadCountResponse.getCode()) {
                                        if (ObjectUtils.isNotNull(messageUnreadCountResponse.getData())) {
                                            String unreadCount = messageUnreadCountResponse.getData().getUnreadCount();
                                            if (ObjectUtils.isNotEmpty(unreadCount)) {
                                                Logger.log(Log.INFO, TAG, "unreadCount=" + unreadCount, null);
                                                // A new QBadgeView is bound to the message icon on
                                                // each successful reply.
                                                new QBadgeView(getBaseActivity())
                                                        .bindTarget(messageTextView)
                                                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                                                        .setBadgeNumber(Integer.valueOf(unreadCount));
                                            }

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }


                });

    }

    /***
     * save date to local
     * @param id
     * @param heartRateValue
     * @param breathValue
     */
    private void saveDateToLocalDb(final String id, final Integer heartRateValue, final Integer breathValue) {
        // Writes one HeartRateItem inside a Realm transaction: the record date as text, the rates,
        // the app type and the millisecond timestamp, all taken from a single Date, and syncFlag
        // 0, meaning not yet confirmed by the server. Any failure, such as a duplicate id, is
        // caught and printed, and the measurement is then not stored.
        try {
            LogUtlis.logInfo(TAG, "saveDateToLocalDb key=" + id);
            LogUtlis.logInfo(TAG, "saveDateToLocalDb heartValue=" + heartRateValue);
            LogUtlis.logInfo(TAG, "saveDateToLocalDb respValue=" + breathValue);
            // The previous Realm instance held in the field is closed before a new one is
            // assigned, so each replacement leaves at most one instance open through this field.
            if (ObjectUtils.isNotNull(realm)) {
                realm.close();
            }
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Date date = new Date();
                    HeartRateItem newHeartRateItem = realm.createObject(HeartRateItem.class, id);
                    newHeartRateItem.setRecordDate(DateUtils.dateTimeStr(date));
                    newHeartRateItem.setHeartRate(heartRateValue);
                    newHeartRateItem.setBreathingRate(breathValue);
                    newHeartRateItem.setAppType("heartFinger");
                    newHeartRateItem.setSyncFlag(0);
                    newHeartRateItem.setTimestamp(date.getTime());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * upLoadValue
     * @param key
     * @param heartValue
     * @param respValue
     */
    private void upLoadValue(final String key, final Integer heartValue, final Integer respValue) {
        // Sends the same UUID key as the local row, the stored user id, the current time as text,
        // and both rates as strings.
        final String userId = LocalStorage.get("userId", "");
        HeartRateItemRequest heartRateItemRequest = new HeartRateItemRequest();
        heartRateItemRequest.setId(key);
        heartRateItemRequest.setUserId(userId);
        heartRateItemRequest.setRecordDate(DateUtils.dateTimeStr(new Date()));
        heartRateItemRequest.setHeartRate(String.valueOf(heartValue));
        heartRateItemRequest.setBreathingRate(String.valueOf(respValue));
        heartRateItemRequest.setAppType("heartFinger");
        try {
            LogUtlis.logInfo(TAG, "upLoadValue url =" + "http://www.pulseapp.example:80/hr/add");
            LogUtlis.logInfo(TAG, "upLoadValue heartRateItemRequest =" + new Gson().toJson(heartRateItemRequest));
            OkGo.<String>post("http://www.pulseapp.example:80/hr/add")
                    .tag(this)
                    .upJson(new Gson().toJson(heartRateItemRequest))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtlis.logInfo(TAG, "upLoadValue resultValue =" + response.body());
                                // Only a reply with code 200 updates LocalStorage and the local
                                // row. Any other code leaves the row at syncFlag 0.
                                HrResponse result = new Gson().fromJson(response.body(), HrResponse.class);
                                if (null != result && 200 == result.getCode()) {
                                    HeartRateItem heartRateItem = result.getData();
                                    if (null != heartRateItem) {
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
                                    // The upload callback opens its own Realm instance to find the
                                    // row by the UUID from saveData, then writes the user id and
                                    // syncFlag 1 into it, which marks it as accepted by the
                                    // server. When no row is found the transaction is committed
                                    // with no changes.
                                    if (ObjectUtils.isNotNull(realm)) {
                                        realm.close();
                                    }
                                    realm = Realm.getDefaultInstance();
                                    realm.beginTransaction();
                                    HeartRateItem localItem = realm.where(HeartRateItem.class)
                                            .equalTo("id", key)
                                            .findFirst();
                                    if (null != localItem) {
                                        localItem.setUserId(userId);
                                        localItem.setSyncFlag(1);
                                    }
                                    LogUtlis.logInfo(TAG, "is synchronizationed id=" + key);
                                    LogUtlis.logInfo(TAG, "is userId id=" + userId);
                                    realm.commitTransaction();
                                }
                            }
                        }

                        // Failures are only logged. The row keeps syncFlag 0 and the share keys
                        // keep their earlier values.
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

    /***
     * 离线分享
     *
     * @param heartValue
     * @param respValue
     */
    private void offlineShare(final Integer heartValue, final Integer respValue) {
        // Sends only the two rates and an app type, with no id or user, so that share data comes
        // back for a user who is not logged in.
        HeartRateItemRequest heartRateItemRequest = new HeartRateItemRequest();
        heartRateItemRequest.setHeartRate(String.valueOf(heartValue));
        heartRateItemRequest.setBreathingRate(String.valueOf(respValue));
        heartRateItemRequest.setAppType("pulFinger");
        try {
            LogUtlis.logInfo(TAG, "offlineShare heartRateItemRequest =" + new Gson().toJson(heartRateItemRequest));
            OkGo.<String>post("http://www.pulseapp.example:80/hr/offline/share")
                    .tag(this)
                    .upJson(new Gson().toJson(heartRateItemRequest))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.isSuccessful()) {
                                LogUtlis.logInfo(TAG, "offlineShare resultValue =" + response.body());
                                HrResponse result = new Gson().fromJson(response.body(), HrResponse.class);
                                // Unlike upLoadValue, this does not check the reply code: any
                                // reply with a data object overwrites the share keys. The user
                                // name is not stored on this path.
                                if (null != result) {
                                    HeartRateItem heartRateItem = result.getData();
                                    if (null != heartRateItem) {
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

    /***
     * 初始化ListView
     */
    private void initAppData(final List<SeriesProduct> seriesProducts) {
        // Returns before building the list when the fragment is no longer visible, because the
        // network reply may arrive after the user has left the screen. An empty or null list also
        // leaves the drawer unchanged.
        if (!isVisible()) {
            return;
        }
        try {
            if (ObjectUtils.isNotEmpty(seriesProducts)) {
                // The list view is looked up through the activity, and a new adapter replaces any
                // previous one each time a product list arrives.
                mAppList = (ListView) getBaseActivity().findViewById(R.id.app_list);
                mAppAdapter = new AppAdapter(getBaseActivity(), seriesProducts);
                mAppList.setAdapter(mAppAdapter);
                //监听itemView的点击事件
                mAppList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final SeriesProduct seriesProduct = mAppAdapter.getItem(position);
                        String address = mAppAdapter.getItem(position).getAppMainPath();
                        LogUtlis.logInfo(TAG, "initAppData address=" + address);
                        // A tap is handled in this order: no download path shows a toast; this
                        // app's own package at or above the listed version does nothing; another
                        // installed app at or above the listed version is opened; every other
                        // case, including an outdated copy of this app, offers to download.
                        if (ObjectUtils.isEmpty(address)) {
                            RxToast.normal(getString(R.string.series_product_not_exist));
                        } else if (getBaseActivity().getPackageName().equals(seriesProduct.getPackageName()) && ApkUtil.versionCode(getBaseActivity(), seriesProduct.getPackageName()) >= seriesProduct.getVersionCode()) {
                            //当是当前包名则显示当前app
                            //当包名，且版本号也相同时才显示当前app
                        } else if ((ApkUtil.isInstalled(getBaseActivity(), seriesProduct.getPackageName())) && ApkUtil.versionCode(getBaseActivity(), seriesProduct.getPackageName()) >= seriesProduct.getVersionCode()) {
                            // 已安装，且已安装版本>=远程版本
                            if (!TextUtils.isEmpty(seriesProduct.getPackageName()) && !getBaseActivity().getPackageName().equals(seriesProduct.getPackageName())) {
                                // The package name is checked again before opening, so an empty
                                // name, or this app's own package, is never launched from here.
                                ApkUtil.open(getBaseActivity(), seriesProduct.getPackageName());
                            }
                        } else {
                            // Dialog item 0 starts the download and item 1 closes the dialog; the
                            // dialog order of the two string resources decides which action is
                            // which.
                            new AlertDialog.Builder(getBaseActivity()).setTitle(getString(R.string.tip_is_download)).setItems(new String[]{getString(R.string.tip_download), getString(R.string.common_cancel)}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            if (null != seriesProduct && !TextUtils.isEmpty(seriesProduct.getAppMainPath())) {
                                                buildNotification().setContentTitle(seriesProduct.getSeriesName());
                                                // The APK file name joins the series name, series
                                                // code and version name with underscores; for
                                                // example "Demo", "12" and "2.0" give
                                                // "Demo_12_2.0.apk".
                                                String fileName = seriesProduct.getSeriesName() + "_" + seriesProduct.getSeriesCode() + "_" + seriesProduct.getVersionName() + ".apk";
                                                downloadFile(seriesProduct.getAppMainPath(), fileName);
                                            }
                                            break;
                                        case 1:
                                            dialog.dismiss();
                                            break;
                                    }
                                }

                            }).create().show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * 获取产品列表数据
     */
    private void querySeriesProductData() {
        // Fetches the product list with an empty JSON body. Each entry becomes an AppItem and is
        // logged, while initAppData receives the SeriesProduct list itself.
        try {
            LogUtlis.logInfo(TAG, "querySeriesProductData url=" + "http://www.pulseapp.example:80/series/list");
            OkGo.<String>post("http://www.pulseapp.example:80/series/list")
                    .tag(this)
                    .upJson("")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtlis.logInfo(TAG, response.body());
                            if (response.isSuccessful()) {
                                SeriesProductResponse seriesProductResponse = new Gson().fromJson(response.body(), SeriesProductResponse.class);
                                LogUtlis.logInfo(TAG, "querySeriesProductData result=" + response.body());

                                List<AppItem> appItems = new ArrayList<>();
                                String appMainPath = null;
                                String iconPath = null;
                                String appName = null;
                                // The data object and its list are checked for null before use,
                                // and an empty list never reaches initAppData.
                                if (seriesProductResponse.getData() != null && seriesProductResponse.getData().getList() != null) {
                                    List<SeriesProduct> seriesProducts = seriesProductResponse.getData().getList();
                                    if (ObjectUtils.isNotEmpty(seriesProducts)) {
                                        for (SeriesProduct seriesProduct : seriesProducts) {
                                            AppItem appItem = new AppItem();
                                            appMainPath = seriesProduct.getAppMainPath();
                                            iconPath = seriesProduct.getIconPath();
                                            appName = seriesProduct.getSeriesName();
                                            appItem.setIconPath(iconPath);
                                            appItem.setAppDownloadAddr(appMainPath);
                                            appItem.setAppName(appName);
                                            appItems.add(appItem);
                                            LogUtlis.logInfo(TAG, "appMainPath=" + appMainPath);
                                            LogUtlis.logInfo(TAG, "iconPath=" + iconPath);
                                            LogUtlis.logInfo(TAG, "appName=" + appName);
                                        }
                                        initAppData(seriesProducts);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            LogUtlis.logInfo(TAG, response.body() + "\n" + response.message() + "\n" + response.getException());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 分享
     */
    private void shareMore() {
        // The last constructor argument is 0 for the first four entries and 1 for the last two.
        // The third argument is the id that comes back as itemObject: 0 to 4 pick a social
        // platform and 6 copies the link.
        List<ShareSheetItem> items = new ArrayList<>();
        items.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_wechat, getResources().getString(R.string.share_wechat_friend), 0, 0));
        items.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_moment, getResources().getString(R.string.share_wechat_moment), 1, 0));
        items.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_qq, getResources().getString(R.string.share_qq_contact), 2, 0));
        items.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_qzone, getResources().getString(R.string.share_qq_qzone), 3, 0));
        items.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_weibo, getResources().getString(R.string.share_weibo), 4, 1));
        items.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_link, getResources().getString(R.string.share_copy_link), 6, 1));
        displayShareDialog(items, new OnShareSheetItemClickListener() {
            @Override
            public void onShareSheetItemClick(View itemView, Object itemObject) {
                String shareTitle = getString(R.string.share_heartRate);
                String shareContent_Head = getString(R.string.share_heartRate_head);
                String shareContent_Breath = getString(R.string.share_breath_content);
                String shareContent_Heart = getString(R.string.unit_heart_rate);
                String shareContent_Surpass = getString(R.string.share_surpass);
                String shareContent_Percent = getString(R.string.percent_people);

                String shortUrl = LocalStorage.get("shortUrl", "");
                String heartValueStr = LocalStorage.get("heartRate", "");
                String breathValueStr = LocalStorage.get("breathingRate", "");
                String percentStr = LocalStorage.get("percent", "");
                // itemObject is cast to Integer, so the share sheet must pass back the Integer id
                // given to each ShareSheetItem above.
                int flag = (Integer) itemObject;
                SHARE_MEDIA shareMedia = null;
                SocialShare socialShare = new SocialShare();
                StringBuffer shareContent = new StringBuffer();
                // The share text places the stored heart rate and breathing rate after their
                // labels, each followed by the rate unit, and ends with the stored percent. Any
                // key that is missing is added as an empty string.
                shareContent.append(shareContent_Head)
                        .append(heartValueStr)
                        .append(shareContent_Heart).append(shareContent_Breath)
                        .append(breathValueStr)
                        .append(shareContent_Heart)
                        .append(shareContent_Surpass)
                        .append(percentStr)
                        .append(shareContent_Percent);
                // Ids 0 to 4 choose the Umeng platform. Id 6 puts the short URL on the clipboard
                // instead and is excluded from socialShare by the flag != 6 check further down.
                switch (flag) {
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
                    //点击复制以后 分享链接 到 剪切板里面
                    case 6:
                        ClipboardManager cm = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(shortUrl);
                        RxToast.normal(getString(R.string.tip_copy_clipboard));
                        break;
                }


                socialShare.setShareTitle(shareTitle);
                socialShare.setShareUrl(shortUrl);
                socialShare.setShareImgPath(null);
                socialShare.setShareSubject(shareTitle);
                socialShare.setShareDescription(shareContent.toString());


                // Only the result callback gives feedback, as a success toast. Start, error and
                // cancel are left empty.
                if (flag != 6) {
                    socialShare(shareMedia, socialShare, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            RxToast.normal(getString(R.string.tip_share_success));
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                        }
                    });
                }
            }
        });


    }

    /**
     * Download callbacks with empty bodies; only fetchProgress, taskStart and taskEnd act on the
     * download state.
     */
    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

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
    public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

    }

    /**
     * Progress is drawn only while the task status is RUNNING. Offsets are shown in whole
     * megabytes by integer division: 5,242,880 bytes downloaded of 20,971,520 reads "5MB/20MB".
     */
    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

        Logger.d(task.getFilename() + "_fetchProgress_" + blockIndex + "_" + increaseBytes + FileUtil.getFileOrDirSize(task.getFile()));
        if (StatusUtil.Status.RUNNING == StatusUtil.getStatus(task)) {
            notificationBuilder.setContentText((task.getInfo().getTotalOffset()) / 1024 / 1024 + "MB/" + (task.getInfo().getTotalLength()) / 1024 / 1024 + "MB");
            notificationBuilder.setProgress((int) (task.getInfo().getTotalLength()), (int) (task.getInfo().getTotalOffset()), false);
            notificationManager.notify(task.getId(), notificationBuilder.build());
        }
    }

    @Override
    public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

    }

    /**
     * The notification is keyed by the task id, so later progress and end updates replace this one
     * instead of adding new ones.
     */
    @Override
    public void taskStart(@NonNull DownloadTask task) {
        Logger.d(task.getFilename() + "_taskStart_" + task.getUrl());
        RxToast.normal(getString(R.string.tip_download_start));
        notificationBuilder.setTicker(getString(R.string.tip_download_start));
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setContentText(getString(R.string.tip_downloading));
        // Max 0 with indeterminate set to true shows a moving bar until fetchProgress knows the
        // total length.
        notificationBuilder.setProgress(0, 0, true);
        notificationManager.notify(task.getId(), notificationBuilder.build());
    }

    /**
     * Each end cause, including errors and cancels, updates the notification with the final size
     * and a full bar (progress 1 of 1). Only a completed download starts the APK install, and only
     * while the fragment is visible.
     */
    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        Logger.d(task.getFilename() + "_taskEnd_" + cause.name());
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setTicker("taskEnd " + cause);
        notificationBuilder.setContentText((task.getInfo().getTotalOffset()) / 1024 / 1024 + "MB");
        notificationBuilder.setProgress(1, 1, false);
        notificationManager.notify(task.getId(), notificationBuilder.build());
        if (EndCause.COMPLETED == cause) {
            if (isVisible()) {
                //安装
                ApkUtil.install(getBaseActivity(), task.getFile());
            }
        }

    }

    /**
     * Fixed answers for the base class: this fragment reports itself as main and returns index 0.
     */
    @Override
    public boolean isMain() {
        return true;
    }

    @Override
    public int index() {
        return 0;
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    /**
     * Puts the screen in its idle state: greyed placeholder digits, the disabled panel background,
     * and no dial, heart or breathing images. The progress sums return to 0 and mOldProgress to
     * -1, so the next level computed by showProgressDapan, even level 0, is recorded.
     */
    public void homeCheckNotStart() {
        mTvHeartNumber0.setTextColor(mDefaultDisableColor);
        mTvHeartNumber1.setTextColor(mDefaultDisableColor);
        mTvHeartNumber2.setTextColor(mDefaultDisableColor);
        mTvRespNumber0.setTextColor(mDefaultDisableColor);
        mTvRespNumber1.setTextColor(mDefaultDisableColor);
        mTvRespNumber2.setTextColor(mDefaultDisableColor);
        mTvHeartNumber0.setText(mDefaultHeartString);
        mTvHeartNumber1.setText(mDefaultHeartString);
        mTvHeartNumber2.setText(mDefaultHeartString);
        mTvRespNumber0.setText(mDefaultHeartString);
        mTvRespNumber1.setText(mDefaultHeartString);
        mTvRespNumber2.setText(mDefaultHeartString);
        mValueNumView.setBackgroundResource(R.drawable.value_number_disable_bg);
        mProgressValueView.setBackgroundDrawable(null);
        mProgressValueView.setImageDrawable(null);
        mRespValue.setImageDrawable(null);
        mHeartValue.setImageDrawable(null);
        mHeartProgress = 0;
        mRespProgress = 0;
        // -1 differs from every level that showProgressDapan can compute, so neither of its
        // early-return checks matches the next call.
        mOldProgress = -1;
    }

    /**
     * 弹出初次使用帮助对话框
     */
    public void showHelpDialog(final SurfaceView mSurfaceView) {
        // A new dialog is created on each call. Its dismiss listener clears the field and restarts
        // the camera on the given surface, or asks for the camera permission when it is missing.
        mGuideDialog = new GuideDialog(getBaseActivity(), R.style.FullHeightDialog);
        // Dismissal restarts the camera only when a manager already exists at that moment;
        // otherwise the camera stays stopped until onResume or the drawer creates and starts one.
        mGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mGuideDialog = null;
                if (null != mCameraManager) {
                    if (!EasyPermissions.hasPermissions(getBaseActivity(),
                            Manifest.permission.CAMERA)) {
                        EasyPermissions.requestPermissions(getBaseActivity(), getString(R.string.tip_permission_request_setting_before) + getString(R.string.tip_permission_request_file_camera), REQUEST_CODE_PERMISSION_CAMERA, Manifest.permission.CAMERA);
                    } else {
                        LogUtlis.logInfo(TAG, "showHelpDialog mCameraManager start");
                        mCameraManager.setCamera(mSurfaceView);
                        mCameraManager.start();
                    }
                }
            }
        });
        // The dialog is shown first and the camera is stopped right after, so no measurement runs
        // while the guide is on screen.
        mGuideDialog.show();
        if (null != mCameraManager) {
            mCameraManager.stop();
        }
        if (mWeatherChange) {
            mWeatherChange = false;
        }
    }


    /**
     * Splits the heart value into three digits on the AsyncTask background thread and writes them
     * to the views in onPostExecute on the UI thread, so this callback may be called from any
     * thread. The default AsyncTask executor runs the tasks one at a time in order.
     */
    @Override
    public void heartChange(final int value, final int progress) {
        new AsyncTask<Void, Void, Void>() {
            int hundredsPlaces, tensPlace, unitsPlace;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                LogUtlis.logInfo(TAG, "heartChange number=" + value);
                LogUtlis.logInfo(TAG, "heartChange value=" + progress);
                // Integer division gives the digits: 72 yields 0, 7 and 2, and 123 yields 1, 2 and
                // 3. A value of 1000 or more would put two digits in the hundreds field.
                hundredsPlaces = value / 100;
                tensPlace = (value - (hundredsPlaces * 100)) / 10;
                unitsPlace = value - (hundredsPlaces * 100) - (tensPlace * 10);
                return null;
            }

            // The heart progress is stored before showProgressDapan runs, so the dial averages the
            // newest heart value with the last stored breathing value.
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                mTvHeartNumber0.setText(String.valueOf(hundredsPlaces));
                mTvHeartNumber1.setText(String.valueOf(tensPlace));
                mTvHeartNumber2.setText(String.valueOf(unitsPlace));
                mHeartProgress = progress;
                showProgressDapan();
            }
        }.execute();
    }

    /**
     * Same digit split and thread hand-off as heartChange, applied to the breathing views and
     * mRespProgress.
     */
    @Override
    public void respChange(final int value, final int progress) {
        new AsyncTask<Void, Void, Void>() {
            int hundredsPlaces, tensPlace, unitsPlace;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                LogUtlis.logInfo(TAG, "respChange number=" + value);
                LogUtlis.logInfo(TAG, "respChange value=" + progress);
                hundredsPlaces = value / 100;
                tensPlace = (value - (hundredsPlaces * 100)) / 10;
                unitsPlace = value - (hundredsPlaces * 100) - (tensPlace * 10);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                mTvRespNumber0.setText(String.valueOf(hundredsPlaces));
                mTvRespNumber1.setText(String.valueOf(tensPlace));
                mTvRespNumber2.setText(String.valueOf(unitsPlace));
                mRespProgress = progress;
                showProgressDapan();
            }
        }.execute();
    }

    /**
     * Maps the two stored progress values to a dial level from 0 to 10 and, only when that level
     * changes, swaps the dial image and plays the tick sound if sound is on.
     */
    private void showProgressDapan() {
        // Averages both progress values and divides by ten with integer division: heart 55 and
        // breathing 45 give 100 / 2 / 10 = 5; heart 99 and breathing 0 give 49 / 10 = 4.
        int mOldDisplayProgress = (mRespProgress + mHeartProgress) / 2 / 10;
        LogUtlis.logInfo(TAG, "showProgressDapan mRespProgress=" + mRespProgress);
        LogUtlis.logInfo(TAG, "showProgressDapan mHeartProgress=" + mHeartProgress);
        LogUtlis.logInfo(TAG, "showProgressDapan progress=" + mOldDisplayProgress);
        LogUtlis.logInfo(TAG, "showProgressDapan mOldProgress=" + mOldDisplayProgress);
        // Both conditions return without drawing. The first covers level 0 after
        // beginCheckNotStart; the second covers a repeated level, so each level gets only one
        // image swap and one sound.
        if (mOldProgress == 0 && mOldDisplayProgress == 0) {
            return;
        } else if (mOldProgress == mOldDisplayProgress) {
            return;
        } else {
            // Stored before the image branches, so a level outside 1 to 10 is recorded but changes
            // neither the image nor the sound.
            mOldProgress = mOldDisplayProgress;
            // As in setView, an empty flag or "open" means sound is on.
            String voiceState = LocalStorage.get("voiceFlag", "");

            // Level n shows drawable progress_value_(n-1): level 1 shows progress_value_0 and
            // level 10 shows progress_value_9.
            if (mOldProgress == 1) {
                mProgressValueView.setImageResource(R.drawable.progress_value_0);
                if (ObjectUtils.isEmpty(voiceState) || voiceState.equals("open")) {
                    playProgressSound();
                }
            }
            if (mOldProgress == 2) {
                mProgressValueView.setImageResource(R.drawable.progress_value_1);
                if (ObjectUtils.isEmpty(voiceState) || voiceState.equals("open")) {
                    playProgressSound();
                }
            }
            if (mOldProgress == 3) {
                mProgressValueView.setImageResource(R.drawable.progress_value_2);
                if (ObjectUtils.isEmpty(voiceState) || voiceState.equals("open")) {
                    playProgressSound();
                }
            }
            if (mOldProgress == 4) {
                mProgressValueView.setImageResource(R.drawable.progress_value_3);
                if (ObjectUtils.isEmpty(voiceState) || voiceState.equals("open")) {
                    playProgressSound();
                }
            }
            if (mOldProgress == 5) {
                mProgressValueView.setImageResource(R.drawable.progress_value_4);
                if (ObjectUtils.isEmpty(voiceState) || voiceState.equals("open")) {
                    playProgressSound();
                }
            }
            if (mOldProgress == 6) {
                mProgressValueView.setImageResource(R.drawable.progress_value_5);
                if (ObjectUtils.isEmpty(voiceState) || voiceState.equals("open")) {
                    playProgressSound();
                }
            }
            if (mOldProgress == 7) {
                mProgressValueView.setImageResource(R.drawable.progress_value_6);
                if (ObjectUtils.isEmpty(voiceState) || voiceState.equals("open")) {
                    playProgressSound();
                }
            }
            if (mOldProgress == 8) {
                mProgressValueView.setImageResource(R.drawable.progress_value_7);
                if (ObjectUtils.isEmpty(voiceState) || voiceState.equals("open")) {
                    playProgressSound();
                }
            }
            if (mOldProgress == 9) {
                mProgressValueView.setImageResource(R.drawable.progress_value_8);
                if (ObjectUtils.isEmpty(voiceState) || voiceState.equals("open")) {
                    playProgressSound();
                }
            }
            if (mOldProgress == 10) {
                mProgressValueView.setImageResource(R.drawable.progress_value_9);
                if (ObjectUtils.isEmpty(voiceState) || voiceState.equals("open")) {
                    playProgressSound();
                }
            }

        }
    }

    /** Plays the progress sound once; its player is released when it has played. */
    private void playProgressSound() {
        // Each call builds its own player, so ticks that come close together overlap instead of
        // cutting each other off.
        MediaPlayer player = MediaPlayer.create(getBaseActivity(), R.raw.test2);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }


    /**
     * Tick 2 shows heart_value_1 and tick 3 shows heart_value_0; any other tick leaves the current
     * heart image in place.
     */
    @Override
    public void heartAnim(int progress) {
        if (progress == 2) {
            LogUtlis.logInfo(TAG, "mHeartValue heart_value_0");
            mHeartValue.setImageResource(R.drawable.heart_value_1);
        } else if (progress == 3) {
            LogUtlis.logInfo(TAG, "mHeartValue heart_value_1");
            mHeartValue.setImageResource(R.drawable.heart_value_0);
        }
    }

    /**
     * At tick 5 a faded image (alpha under 100) jumps to full 255; at any other tick a bright
     * image (alpha over 100) drops to 1. Values of exactly 100 are left alone. The image is
     * resp_value_3 at tick 4 and resp_value_1 otherwise.
     */
    @Override
    public void respAnim(int progress) {
        if (progress == 5) {
            if (respAlpha < 100) {
                respAlpha = 255;
            }
        } else {
            if (respAlpha > 100) {
                respAlpha = 1;
            }
        }
        mRespValue.setAlpha(respAlpha);
        if (progress == 4) {
            mRespValue.setImageResource(R.drawable.resp_value_3);
        } else {
            mRespValue.setImageResource(R.drawable.resp_value_1);
        }
    }

    /**
     * Type 0 fades the breathing image by 25 and any other type brightens it by 25, clamped to 0
     * to 255. From 255, eleven fade calls reach 0: the tenth gives 5 and the eleventh is clamped
     * from -20.
     */
    @Override
    public void respAlpha(int type) {
        if (type == 0) {
            respAlpha = respAlpha - 25;
            if (respAlpha < 0) {
                respAlpha = 0;
            }
            mRespValue.setAlpha(respAlpha);
        } else {
            respAlpha = respAlpha + 25;
            if (respAlpha > 255) {
                respAlpha = 255;
            }
            mRespValue.setAlpha(respAlpha);
        }
    }

    /**
     * 开始在指引页面检测的默认状态
     */
    public void beginCheckNotStart() {
        // Same idle reset as homeCheckNotStart, used by the retry button, except that mOldProgress
        // becomes 0. showProgressDapan then skips a first level of 0 without redrawing.
        mTvHeartNumber0.setTextColor(mDefaultDisableColor);
        mTvHeartNumber1.setTextColor(mDefaultDisableColor);
        mTvHeartNumber2.setTextColor(mDefaultDisableColor);
        mTvRespNumber0.setTextColor(mDefaultDisableColor);
        mTvRespNumber1.setTextColor(mDefaultDisableColor);
        mTvRespNumber2.setTextColor(mDefaultDisableColor);
        mTvHeartNumber0.setText(mDefaultHeartString);
        mTvHeartNumber1.setText(mDefaultHeartString);
        mTvHeartNumber2.setText(mDefaultHeartString);
        mTvRespNumber0.setText(mDefaultHeartString);
        mTvRespNumber1.setText(mDefaultHeartString);
        mTvRespNumber2.setText(mDefaultHeartString);
        mValueNumView.setBackgroundResource(R.drawable.value_number_disable_bg);
        mProgressValueView.setBackgroundDrawable(null);
        mProgressValueView.setImageDrawable(null);
        mRespValue.setImageDrawable(null);
        mHeartValue.setImageDrawable(null);
        mHeartProgress = 0;
        mRespProgress = 0;
        mOldProgress = 0;
    }

    //点击声音控制 开启和关闭
    class VoiceSwiychOnCliclListener implements View.OnClickListener {

        /**
         * Toggles the stored flag: empty or "open" becomes "close" with the off icon, and any
         * other value becomes "open" with the on icon. showProgressDapan reads the flag again on
         * each level change, so the switch takes effect immediately.
         */
        @Override
        public void onClick(View view) {
            String voiceFlag = LocalStorage.get("voiceFlag", "");
            Drawable voiceOpenImg = getResources().getDrawable(R.mipmap.voice_open);
            Drawable voiceCloseImg = getResources().getDrawable(R.mipmap.voice_close);
            voiceOpenImg.setBounds(0, 0, QMUIDisplayHelper.dp2px(getBaseActivity(), picWidth), QMUIDisplayHelper.dp2px(getBaseActivity(), picWidth));
            voiceCloseImg.setBounds(0, 0, QMUIDisplayHelper.dp2px(getBaseActivity(), picWidth), QMUIDisplayHelper.dp2px(getBaseActivity(), picWidth));
            if (ObjectUtils.isEmpty(voiceFlag) || voiceFlag.equals("open")) {
                voiceSwiych.setCompoundDrawables(null, voiceCloseImg, null, null);
                LocalStorage.put("voiceFlag", "close");
            } else {
                voiceSwiych.setCompoundDrawables(null, voiceOpenImg, null, null);
                LocalStorage.put("voiceFlag", "open");
            }

        }
    }

    //监听点击 分享
    class mBtShareOnClickListener implements View.OnClickListener {
        /**
         * Sharing needs both stored rates, which only the upload and offline-share replies write.
         * Before a measurement has reached the server the user gets a toast instead of the share
         * sheet.
         */
        @Override
        public void onClick(View view) {
            String heartValue = LocalStorage.get("heartRate", "");
            String respValue = LocalStorage.get("breathingRate", "");
            LogUtlis.logInfo(TAG, "mBtShareOnClickListener heartValue=" + heartValue);
            LogUtlis.logInfo(TAG, "mBtShareOnClickListener respValue=" + respValue);
            if (ObjectUtils.isEmpty(heartValue) || ObjectUtils.isEmpty(respValue)) {
                RxToast.normal(getString(R.string.please_test_data_first));
            } else {
                shareMore();
            }
        }
    }

    //监听点击 消息
    class messageTextViewOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // The message screen opens only while the device reports an internet connection;
            // otherwise a toast is shown.
            if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
                RxToast.normal(getString(R.string.tip_network_lost));
            } else {
                startFragment(new MessageFragment(), true);
            }
        }
    }
}
