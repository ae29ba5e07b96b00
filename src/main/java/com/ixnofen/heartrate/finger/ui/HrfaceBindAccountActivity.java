/*
 * Links a phone number to the stored account. Each tap reads the trimmed number and code first.
 * The area code is kept in the loginAreaCode view: the chooser writes it there, and both the code
 * request and the final request read it back through AccountCalls. Confirm checks both fields,
 * builds the body from the area code and number, adds the stored userId and the code, and posts it
 * under "bind_mobile". The bound answer handles a successful reply.
 */
package com.ixnofen.heartrate.finger.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.arclayout.ArcLayout;
import com.google.gson.JsonObject;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.njmlab.kiwi_common.base.BaseActivity;
import com.njmlab.kiwi_common.entity.response.UserResponse;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.vondear.rxtool.view.RxToast;

/**
 * Binds a mobile number (with its area code) to the logged-in account by a verification code
 * the server sends to it. On success the number is kept as mobileNumber, the result is RESULT_OK
 * and the screen closes.
 */
public class HrfaceBindAccountActivity extends BaseActivity {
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
    @BindView(R.id.bind_phone_tip)
    QMUIAlphaTextView bindPhoneTip;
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account_hrface);
        // Views are bound before init, which reads them.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        QMUIStatusBarHelper.translucent(this);
        // The translucent status bar would cover the title bar, so the content is padded by the
        // bar's height.
        hrfaceArcContent.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        hrfaceTitle.setText(getString(R.string.bind_title));
    }

    /**
     * The more button is wired but matches no case.
     */
    @OnClick({R.id.hr_back, R.id.hr_more, R.id.login_area_code, R.id.login_mobile_clear, R.id.login_request_verify_code, R.id.login_enter})
    public void onViewClicked(View view) {
        // Both fields are read on every click, even for back or clear, so every case sees the same
        // trimmed values.
        String mobile = loginMobile.getText().toString().trim();
        String code = loginVerifyCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.hr_back:
                finish();
                break;
            case R.id.login_area_code:
                // The chooser gets the area-code view itself, and later calls read the code from
                // that same view, so the choice carries over to both the code request and the
                // bind.
                AccountCalls.chooseAreaCode(this, loginAreaCode);
                break;
            case R.id.login_mobile_clear:
                loginMobile.setText("");
                break;
            case R.id.login_request_verify_code:
                // Unlike login_enter, this case makes no missing check here before handing the
                // number over.
                AccountCalls.requestMobileCode(this, loginAreaCode, mobile);
                break;
            case R.id.login_enter:
                // The || short-circuits: the code is checked only once the number is present, so
                // at most one tip appears per tap.
                if (AccountCalls.missing(this, mobile, R.string.tip_input_mobile)
                        || AccountCalls.missing(this, code, R.string.tip_input_verify_code)) {
                    return;
                }
                JsonObject obj = AccountCalls.mobile(loginAreaCode, mobile);
                // The account id comes from local storage and defaults to "" when none is stored.
                obj.addProperty("userId", LocalStorage.get("userId", ""));
                obj.addProperty("verifyCode", code);
                AccountCalls.post(this, "bind_mobile", obj, bound);
                break;
        }
    }

    /**
     * Runs for a successful "bind_mobile" reply with the user data the server returns.
     */
    private final AccountCalls.Answer bound = new AccountCalls.Answer() {
        @Override
        public void ok(UserResponse.Data user) {
            // The stored number is the one in the reply rather than the typed text; the login
            // screen reads this same key to prefill its field.
            LocalStorage.put("mobileNumber", user.getMobileNumber());
            RxToast.normal(getString(R.string.tip_bind_success));
            // RESULT_OK tells the screen that started this one that the bind went through.
            setResult(RESULT_OK);
            finish();
        }
    };
}
