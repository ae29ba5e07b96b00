/*
 * Loads the account from the server's info path as soon as the view is set up. Each answer is
 * shown through the shared Answer field shown, which also stores the name in LocalStorage. Edits
 * go out as posts to update or avatar/upload, each body built from account() with the stored
 * userId, and their answers are shown the same way. Results of other screens come back through
 * onActivityResult: a picked image is uploaded, and a finished mobile bind reads info again.
 * Logout keeps only the mobile number in LocalStorage and leaves the screen.
 */
package com.ixnofen.heartrate.finger.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.florent37.arclayout.ArcLayout;
import com.google.gson.JsonObject;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.njmlab.kiwi_common.base.BaseFragment;
import com.njmlab.kiwi_common.entity.response.UserResponse;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.umeng.analytics.MobclickAgent;
import com.vondear.rxtool.view.RxToast;

/**
 * The logged-in account: avatar (picked and uploaded), nickname (edited in a dialog), mobile
 * number (bound on HrfaceBindAccountActivity), WeChat (bound through UMeng), e-mail (its
 * password changed on HrfaceAlterPwdActivity), and log out.
 */
public class HrfaceAccountManageFragment extends BaseFragment {

    /**
     * Request codes that tell the two onActivityResult cases apart; they only need to differ from
     * each other.
     */
    private static final int REQUEST_AVATAR = 5101;
    private static final int REQUEST_BIND_MOBILE = 5102;

    @BindView(R.id.hr_back)
    AppCompatImageView hrfaceBack;
    @BindView(R.id.hr_more)
    AppCompatImageView hrfaceMore;
    @BindView(R.id.hr_title)
    QMUIAlphaTextView hrfaceTitle;
    @BindView(R.id.hrface_bar_top)
    ConstraintLayout hrfaceBarTop;
    @BindView(R.id.hrface_arc_content)
    ConstraintLayout hrfaceArcContent;
    @BindView(R.id.hrface_arc)
    ArcLayout hrfaceArc;
    @BindView(R.id.hrface_achor_point)
    QMUIAlphaTextView hrfaceAchorPoint;
    @BindView(R.id.account_manage_avatar_title)
    QMUIAlphaTextView accountManageAvatarTitle;
    @BindView(R.id.account_manage_avatar)
    QMUIRadiusImageView accountManageAvatar;
    @BindView(R.id.account_manage_nickname_title)
    QMUIAlphaTextView accountManageNicknameTitle;
    @BindView(R.id.account_manage_nickname)
    QMUIAlphaTextView accountManageNickname;
    @BindView(R.id.account_manage_mobile_title)
    QMUIAlphaTextView accountManageMobileTitle;
    @BindView(R.id.account_manage_mobile)
    QMUIAlphaTextView accountManageMobile;
    @BindView(R.id.account_manage_wechat_title)
    QMUIAlphaTextView accountManageWechatTitle;
    @BindView(R.id.account_manage_wechat)
    QMUIAlphaTextView accountManageWechat;
    @BindView(R.id.account_manage_email_title)
    QMUIAlphaTextView accountManageEmailTitle;
    @BindView(R.id.account_manage_email)
    QMUIAlphaTextView accountManageEmail;
    @BindView(R.id.setting_logout)
    QMUIRoundButton settingLogout;

    /**
     * Set in onCreateView and released in onDestroyView; bound views are invalid after that, which
     * shown checks through getView().
     */
    Unbinder unbinder;

    /**
     * The account's e-mail as the server last answered it, or null.
     */
    private String email;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_account_manage_hrface, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs the bound views, and it also starts the first info request.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or bind does nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The avatar case also needs a returned content URI; without one nothing is uploaded.
        if (requestCode == REQUEST_AVATAR && data != null && data.getData() != null) {
            uploadAvatar(data);
        } else if (requestCode == REQUEST_BIND_MOBILE) {
            // After a mobile number is bound on the other screen, the account is fetched again so
            // the new number shows.
            post("info", account());
        }
    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public void onFragmentVisible() {
    }

    @Override
    public void onFragmentInVisible() {
    }

    private void init() {
        hrfaceArcContent.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getBaseActivity()), 0, 0);
        hrfaceTitle.setText(getString(R.string.account_manage_title));
        // Shows the stored name at once; the info answer replaces it when it arrives.
        accountManageNickname.setText(LocalStorage.get("userName", ""));
        post("info", account());
    }

    @OnClick({R.id.hr_back, R.id.account_manage_avatar, R.id.account_manage_nickname, R.id.account_manage_mobile, R.id.account_manage_wechat, R.id.account_manage_email, R.id.setting_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hr_back:
                popBackStack();
                break;
            case R.id.account_manage_avatar:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_AVATAR);
                break;
            case R.id.account_manage_nickname:
                editNickname();
                break;
            case R.id.account_manage_mobile:
                startActivityForResult(new Intent(getBaseActivity(), HrfaceBindAccountActivity.class), REQUEST_BIND_MOBILE);
                break;
            case R.id.account_manage_wechat:
                // On WeChat success, the uid and name are added to a body carrying the userId and
                // posted to update; the answer refreshes this screen through shown.
                AccountCalls.wechat(getBaseActivity(), "update", account(), shown);
                break;
            case R.id.account_manage_email:
                // Passes the e-mail last answered by the server, which is still null if info has
                // not answered yet.
                startActivity(new Intent(getBaseActivity(), HrfaceAlterPwdActivity.class).putExtra("email", email));
                break;
            case R.id.setting_logout:
                // As when the server refuses the login log: only the mobile number survives.
                String mobileNumber = LocalStorage.get("mobileNumber", "");
                // The number is read before clear() and written back after it, so it is the one
                // stored value that logout keeps.
                LocalStorage.clear();
                LocalStorage.put("mobileNumber", mobileNumber);
                // Ends the UMeng analytics profile of the signed-in user.
                MobclickAgent.onProfileSignOff();
                popBackStack();
                break;
        }
    }

    private void editNickname() {
        final AppCompatEditText input = new AppCompatEditText(getBaseActivity());
        input.setSingleLine(true);
        // The dialog starts with the name shown now.
        input.setText(accountManageNickname.getText());
        new AlertDialog.Builder(getBaseActivity())
                .setTitle(R.string.account_manage_nickname)
                .setView(input)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name is trimmed, and a blank or spaces-only name is refused with a
                        // tip; the dialog closes anyway, because the positive button dismisses it.
                        String name = input.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            RxToast.normal(getString(R.string.tip_input_nickname));
                            return;
                        }
                        // The new name is sent with the userId to update; what is then shown is
                        // the server's answer, not the typed text.
                        JsonObject obj = account();
                        obj.addProperty("userName", name);
                        post("update", obj);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    /**
     * Uploads the picked image's bytes (base64 in the JSON body) as the account's avatar.
     */
    private void uploadAvatar(Intent data) {
        JsonObject obj = account();
        try {
            // If reading or encoding the image throws, the error is printed and nothing is posted.
            obj.addProperty("avatar", base64(data.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        post("avatar/upload", obj);
    }

    /**
     * Builds a new object on each call, because callers add their own properties to it.
     */
    private JsonObject account() {
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", LocalStorage.get("userId", ""));
        return obj;
    }

    private void post(String path, JsonObject obj) {
        // Every post from this screen reports its answer through shown.
        AccountCalls.post(getBaseActivity(), path, obj, shown);
    }

    /**
     * Shows the account that info, update and avatar/upload answer.
     */
    private final AccountCalls.Answer shown = new AccountCalls.Answer() {
        @Override
        public void ok(UserResponse.Data user) {
            // The screen may have been left before the answer came.
            if (getView() == null) return;
            String unbound = getString(R.string.account_manage_unbound);
            // The name is stored too, so the account tab's login row shows it the next time that
            // tab becomes visible.
            LocalStorage.put("userName", user.getUserName());
            accountManageNickname.setText(user.getUserName());
            // Empty values show the unbound label. For example, a null mobile number shows that
            // label, and a stored number shows as is.
            accountManageMobile.setText(TextUtils.isEmpty(user.getMobileNumber()) ? unbound : user.getMobileNumber());
            accountManageWechat.setText(TextUtils.isEmpty(user.getWechat()) ? unbound : user.getWechat());
            accountManageEmail.setText(TextUtils.isEmpty(user.getEmail()) ? unbound : user.getEmail());
            // Kept exactly as the server gave it, even when empty, for the password screen's
            // extra.
            email = user.getEmail();
            // An empty avatar leaves the current image in place.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                // Glide is tied to this fragment, so the load follows the fragment's lifecycle.
                Glide.with(HrfaceAccountManageFragment.this).load(user.getAvatar()).into(accountManageAvatar);
            }
        }
    };
}
