/*
 * Builds the account tab from a layout bound by ButterKnife and sends every tap through
 * onViewClicked. The login row and the avatar open either account management or the login
 * activity, depending on the login state kept in LocalStorage. Other rows open their screens or
 * run share, version check or store rating. Login state is never cached here; it is read again in
 * onFragmentVisible and on each tap. The version check posts through the base fragment's postJson.
 * taskEnd, the download callback this class overrides, installs the APK once a download completes.
 */
package com.ixnofen.heartrate.finger.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.florent37.arclayout.ArcLayout;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.njmlab.kiwi_common.base.BaseFragment;
import com.njmlab.kiwi_common.entity.SocialShare;
import com.njmlab.kiwi_common.entity.response.VersionUpdateResponse;
import com.njmlab.kiwi_common.util.ApkUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.vondear.rxtool.view.RxToast;

/**
 * Account screen: the login row (login screen, or account management when logged in), app
 * share, more apps, version check, feedback, contact us and rate us.
 */
public class HrfaceAccountFragment extends BaseFragment {

    /**
     * The app's download page on the app's server, shared by "app share".
     */
    static final String APP_SHARE_URL = "https://www.pulseapp.example/app/finger/download.html";

    @BindView(R.id.hr_back)
    AppCompatImageView hrfaceBack;
    @BindView(R.id.hr_more)
    AppCompatImageView hrfaceMore;
    @BindView(R.id.hr_title)
    QMUIAlphaTextView hrfaceTitle;
    @BindView(R.id.hrface_bar_top)
    ConstraintLayout hrfaceBarTop;
    @BindView(R.id.hrface_account_login)
    QMUIRoundButton hrfaceAccountLogin;
    @BindView(R.id.hrface_arc_content)
    ConstraintLayout hrfaceArcContent;
    @BindView(R.id.hrface_arc)
    ArcLayout hrfaceArc;
    @BindView(R.id.hrface_avatar)
    QMUIRadiusImageView hrfaceAvatar;
    @BindView(R.id.hrface_app_share)
    QMUIAlphaTextView hrfaceAppShare;
    @BindView(R.id.hrface_app_series)
    QMUIAlphaTextView hrfaceAppSeries;
    @BindView(R.id.hrface_version_update)
    QMUIAlphaTextView hrfaceVersionUpdate;
    @BindView(R.id.hrface_feedback)
    QMUIAlphaTextView hrfaceFeedback;
    @BindView(R.id.hrface_contact_us)
    QMUIAlphaTextView hrfaceContactUs;
    @BindView(R.id.hrface_rate_us)
    QMUIAlphaTextView hrfaceRateUs;
    @BindView(R.id.hrface_content)
    ConstraintLayout hrfaceContent;

    /**
     * Holds the ButterKnife binding from onCreateView so onDestroyView can release the view
     * references; the bound fields must not be touched after that.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_account_hrfinger, container, false);
        // Fills every @BindView field and wires onViewClicked to the ten ids listed on its
        // @OnClick.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here, after binding, because it writes to hrfaceArcContent and hrfaceTitle.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; callbacks that arrive later must check getView() first, as
        // taskEnd does.
        unbinder.unbind();
    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public boolean isMain() {
        return false;
    }

    /**
     * The login row is read again each time the screen shows, so it follows a login or logout
     * made on another screen.
     */
    @Override
    public void onFragmentVisible() {
        // Logged in needs both the stored islogin flag and a non-empty userId; see isLogin.
        if (isLogin()) {
            String userName = LocalStorage.get("userName", "");
            // Falls back to the stored mobile number when no name is stored. For example, userName
            // "" and mobileNumber "12345" show 12345; if both are empty the row is blank.
            hrfaceAccountLogin.setText(TextUtils.isEmpty(userName) ? LocalStorage.get("mobileNumber", "") : userName);
        } else {
            hrfaceAccountLogin.setText(getString(R.string.account_login));
        }
    }

    @Override
    public void onFragmentInVisible() {

    }

    @OnClick({R.id.hr_back, R.id.hr_more, R.id.hrface_account_login, R.id.hrface_avatar, R.id.hrface_app_share, R.id.hrface_app_series,
            R.id.hrface_version_update, R.id.hrface_feedback, R.id.hrface_contact_us, R.id.hrface_rate_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hr_back:
                popBackStack();
                break;
            // Tapping the avatar does the same as tapping the login row.
            case R.id.hrface_account_login:
            case R.id.hrface_avatar:
                // When logged in, account management is pushed as a fragment. Otherwise the login
                // activity starts, and this row's text is refreshed by onFragmentVisible on
                // return.
                if (isLogin()) {
                    startFragment(new HrfaceAccountManageFragment(), true);
                } else {
                    startActivity(new Intent(getBaseActivity(), HrfaceLoginActivity.class));
                }
                break;
            case R.id.hrface_app_share:
                shareApp();
                break;
            case R.id.hrface_app_series:
                startFragment(new HrfaceProductSeriesFragment(), true);
                break;
            case R.id.hrface_version_update:
                checkVersion();
                break;
            case R.id.hrface_feedback:
                startFragment(new HrfaceAddFeedbackFragment(), true);
                break;
            case R.id.hrface_contact_us:
                startFragment(new HrfaceContactUsFragment(), true);
                break;
            case R.id.hrface_rate_us:
                rateUs();
                break;
            default:
                break;
        }
    }

    /**
     * The update offered by alertVersionUpdate is installed once its download completes.
     */
    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        // The download can end after this view is destroyed; then nothing is shown or installed.
        if (getView() == null) {
            return;
        }
        // Only COMPLETED installs the APK; any other end cause just reports a failed download.
        if (EndCause.COMPLETED == cause) {
            RxToast.normal(getBaseActivity().getString(R.string.tip_install_update_start));
            ApkUtil.install(getBaseActivity(), task.getFile());
        } else {
            RxToast.normal(getBaseActivity().getString(R.string.tip_download_failure));
        }
    }

    private void init() {
        // Pads the top content by the status bar height so it starts below the status bar.
        hrfaceArcContent.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getBaseActivity()), 0, 0);
        hrfaceTitle.setText(getString(R.string.label_account));
    }

    private boolean isLogin() {
        // A set flag with an empty userId still counts as logged out; both default to logged out
        // when the keys are absent.
        return LocalStorage.get("islogin", false) && !TextUtils.isEmpty(LocalStorage.get("userId", ""));
    }

    private void shareApp() {
        // The app name serves as both share title and subject; a null image path means no picture
        // is attached.
        String title = getString(R.string.app_kiwi_name);
        SocialShare socialShare = new SocialShare();
        socialShare.setShareTitle(title);
        socialShare.setShareUrl(APP_SHARE_URL);
        socialShare.setShareImgPath(null);
        socialShare.setShareSubject(title);
        socialShare.setShareDescription(getString(R.string.account_share_description));
        // The home screen, under this one, shares on the tapped channel as it does a result.
        SocialShareFragment.OnShareItemClickListener home = (SocialShareFragment.OnShareItemClickListener)
                getFragmentManager().findFragmentByTag(HrfingerHomeFragment.class.getSimpleName());
        // home is null when no fragment carries the home screen's class-name tag; it is passed to
        // the share sheet as is.
        SocialShareFragment.newInstance(socialShare, home).show(getFragmentManager(), "dialog");
    }

    /**
     * The home screen's version check, asked for by the user: a newer versionCode offers the
     * update (whatever "next time" said), otherwise it says the app is up to date.
     */
    private void checkVersion() {
        // Posts an empty string as body; the answer comes back later, which is why the callback
        // checks visibility first.
        postJson("https://www.pulseapp.example/hr/app/finger/getLastVersion", "", VersionUpdateResponse.class, false,
                new Answer<VersionUpdateResponse>() {
                    @Override
                    public void ok(VersionUpdateResponse versionUpdateResponse) {
                        // Drops the answer if this screen is no longer shown, so no dialog or
                        // toast pops up over another screen.
                        if (!isVisible()) return;
                        // Compares the installed versionCode with the server's. For example,
                        // installed 12 and server 13 offers the update. An equal or lower code, or
                        // a missing answer or data, reports the newest version instead.
                        if (versionUpdateResponse != null && versionUpdateResponse.getData() != null
                                && ApkUtil.versionCode(getBaseActivity(), getBaseActivity().getPackageName()) < versionUpdateResponse.getData().getVersionCode()) {
                            alertVersionUpdate(versionUpdateResponse.getData());
                        } else {
                            RxToast.normal(getString(R.string.account_version_newest));
                        }
                    }
                });
    }

    private void rateUs() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getBaseActivity().getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            RxToast.normal(getString(R.string.account_market_not_found));
        }
    }
}
