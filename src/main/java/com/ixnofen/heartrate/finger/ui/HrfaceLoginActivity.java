/*
 * Logs a user in through one of three routes, all ending in the loggedIn answer. Two tabs share a
 * pair of text fields: onTabSelected flips emailMode and relabels, retypes and clears the fields.
 * When confirm is pressed, emailMode chooses the body: an e-mail with a password, or an area-code
 * number with a verification code. Both bodies are posted under "login". The WeChat button goes
 * through AccountCalls.wechat with an empty body under "login". Three more buttons start the
 * register, activate and forgot-password screens. The stored keys are the ones the feedback screen
 * reads to attach a userId.
 */
package com.ixnofen.heartrate.finger.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.InputType;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.njmlab.kiwi_common.base.BaseActivity;
import com.njmlab.kiwi_common.entity.response.UserResponse;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.umeng.analytics.MobclickAgent;
import com.vondear.rxtool.view.RxToast;

/**
 * Login. The first tab logs in with a mobile number (with its area code) and a verification code
 * the server sends; the second with an e-mail and its password, in the same two fields. WeChat
 * logs in through UMeng. On success the account is kept in local storage (islogin, userId,
 * mobileNumber, userName) and the screen closes.
 */
public class HrfaceLoginActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.hr_back)
    AppCompatImageView hrfaceBack;
    @BindView(R.id.hr_more)
    AppCompatImageView hrfaceMore;
    @BindView(R.id.hr_title)
    QMUIAlphaTextView hrfaceTitle;
    @BindView(R.id.hrface_bar_top)
    ConstraintLayout hrfaceBarTop;
    @BindView(R.id.login_logo)
    QMUIRadiusImageView loginLogo;
    @BindView(R.id.login_title_mobile)
    QMUIAlphaTextView loginTitleMobile;
    @BindView(R.id.login_area_code)
    QMUIAlphaTextView loginAreaCode;
    @BindView(R.id.login_mobile)
    AppCompatEditText loginMobile;
    @BindView(R.id.login_mobile_clear)
    AppCompatImageView loginMobileClear;
    @BindView(R.id.login_group_mobile)
    ConstraintLayout loginGroupMobile;
    @BindView(R.id.login_title_verify_code)
    QMUIAlphaTextView loginTitleVerifyCode;
    @BindView(R.id.login_verify_code)
    AppCompatEditText loginVerifyCode;
    @BindView(R.id.login_request_verify_code)
    QMUIRoundButton loginRequestVerifyCode;
    @BindView(R.id.login_group_verify_code)
    ConstraintLayout loginGroupVerifyCode;
    @BindView(R.id.login_enter)
    QMUIRoundButton loginEnter;
    @BindView(R.id.login_with_cooperation_divider_left)
    QMUIAlphaTextView loginWithCooperationDividerLeft;
    @BindView(R.id.login_with_cooperation_title)
    QMUIAlphaTextView loginWithCooperationTitle;
    @BindView(R.id.login_with_cooperation_divider_right)
    QMUIAlphaTextView loginWithCooperationDividerRight;
    @BindView(R.id.login_with_cooperation)
    ConstraintLayout loginWithCooperation;
    @BindView(R.id.login_with_cooperation_wechat)
    AppCompatImageView loginWithCooperationWechat;
    @BindView(R.id.login_mode_tab)
    TabLayout loginModeTab;
    @BindView(R.id.login_register)
    QMUIRoundButton loginRegister;
    @BindView(R.id.login_active_account)
    QMUIAlphaTextView loginActiveAccount;
    @BindView(R.id.login_forget_pwd)
    QMUIAlphaTextView loginForgetPwd;
    @BindView(R.id.login_main)
    ConstraintLayout loginMain;

    /**
     * True on the e-mail tab: the mobile field holds the e-mail and the code field the password.
     */
    private boolean emailMode = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_hrface);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The title is set from a string resource when the screen opens.
        hrfaceTitle.setText(getString(R.string.login_title));
        loginModeTab.addTab(loginModeTab.newTab().setText(R.string.login_mode_code));
        loginModeTab.addTab(loginModeTab.newTab().setText(R.string.login_mode_password));
        // The listener is added after both tabs, so the first tab's automatic selection is not
        // delivered here; the screen starts in the layout's own mobile state, which matches
        // emailMode false.
        loginModeTab.addOnTabSelectedListener(this);
        // The number of the last login survives a logout, so it is offered again.
        loginMobile.setText(LocalStorage.get("mobileNumber", ""));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is the code tab and position 1 the e-mail-and-password tab; any other
        // position would count as mobile mode.
        emailMode = tab.getPosition() == 1;
        loginTitleMobile.setText(emailMode ? R.string.label_email : R.string.label_mobile);
        // The same field switches between an e-mail keyboard and a phone keypad.
        loginMobile.setInputType(emailMode ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_PHONE);
        // Going back to the mobile tab restores the stored number, not anything typed earlier, and
        // the e-mail tab always starts empty.
        loginMobile.setText(emailMode ? "" : LocalStorage.get("mobileNumber", ""));
        loginAreaCode.setVisibility(emailMode ? View.GONE : View.VISIBLE);
        loginTitleVerifyCode.setText(emailMode ? R.string.label_password : R.string.label_verify_code);
        // In e-mail mode the second field masks its text as a password; in mobile mode it takes
        // digits only.
        loginVerifyCode.setInputType(emailMode ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_NUMBER);
        // Always cleared, so a verification code never carries over as a password or the other way
        // round.
        loginVerifyCode.setText("");
        // No verification code is needed in e-mail mode, so the request button is hidden along
        // with the area code.
        loginRequestVerifyCode.setVisibility(emailMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * The more button is wired but matches no case.
     */
    @OnClick({R.id.hr_back, R.id.hr_more, R.id.login_area_code, R.id.login_mobile_clear, R.id.login_request_verify_code, R.id.login_enter, R.id.login_with_cooperation_wechat, R.id.login_register, R.id.login_active_account, R.id.login_forget_pwd})
    public void onViewClick(View view) {
        // In e-mail mode these hold the e-mail and the password; both are trimmed, so spaces
        // around a password are dropped before it is sent.
        String account = loginMobile.getText().toString().trim();
        String code = loginVerifyCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.hr_back:
                finish();
                break;
            case R.id.login_area_code:
                AccountCalls.chooseAreaCode(this, loginAreaCode);
                break;
            case R.id.login_mobile_clear:
                loginMobile.setText("");
                break;
            case R.id.login_request_verify_code:
                AccountCalls.requestMobileCode(this, loginAreaCode, account);
                break;
            case R.id.login_enter:
                // The tips follow the mode. The || short-circuits, so the second field is checked
                // only when the first is filled, and only one tip appears per tap.
                if (AccountCalls.missing(this, account, emailMode ? R.string.tip_input_email : R.string.tip_input_mobile)
                        || AccountCalls.missing(this, code, emailMode ? R.string.tip_input_password : R.string.tip_input_verify_code)) {
                    return;
                }
                JsonObject obj;
                // The e-mail body has only email and password. The mobile body starts from the
                // area code and number and adds verifyCode.
                if (emailMode) {
                    obj = new JsonObject();
                    obj.addProperty("email", account);
                    obj.addProperty("password", code);
                } else {
                    obj = AccountCalls.mobile(loginAreaCode, account);
                    obj.addProperty("verifyCode", code);
                }
                // Both modes post to the same "login" path; only the body differs.
                AccountCalls.post(this, "login", obj, loggedIn);
                break;
            case R.id.login_with_cooperation_wechat:
                // The WeChat route shares the "login" path and the same answer, so a success there
                // stores the account in the same way.
                AccountCalls.wechat(this, "login", new JsonObject(), loggedIn);
                break;
            case R.id.login_register:
                startActivity(new Intent(this, HrfaceRegisterActivity.class));
                break;
            case R.id.login_active_account:
                // An e-mail account is activated by registering it with the code sent to it.
                startActivity(new Intent(this, HrfaceRegisterActivity.class).putExtra("activate", true));
                break;
            // The forgot-password screen starts with no "email" extra, so its e-mail field opens
            // empty.
            case R.id.login_forget_pwd:
                startActivity(new Intent(this, HrfaceAlterPwdActivity.class));
                break;
        }
    }

    /**
     * Runs for a successful reply from any login route, with the user data the server returns.
     */
    private final AccountCalls.Answer loggedIn = new AccountCalls.Answer() {
        @Override
        public void ok(UserResponse.Data user) {
            // The flag and the id written here are what the feedback screen checks before it adds
            // a userId.
            LocalStorage.put("islogin", true);
            LocalStorage.put("userId", user.getUserId());
            // The number is saved as well, so init can prefill it the next time this screen opens.
            LocalStorage.put("mobileNumber", user.getMobileNumber());
            LocalStorage.put("userName", user.getUserName());
            // Links UMeng analytics to this user's id.
            MobclickAgent.onProfileSignIn(user.getUserId());
            RxToast.normal(getString(R.string.tip_login_success));
            // RESULT_OK lets the screen that started this one know the login went through.
            setResult(RESULT_OK);
            finish();
        }
    };
}
