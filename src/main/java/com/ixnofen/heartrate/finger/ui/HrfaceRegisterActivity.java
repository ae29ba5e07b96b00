/*
 * Collects an e-mail, a verification code and a password typed twice, and hands them to
 * AccountCalls. onCreate binds the views before init runs. init makes the status bar translucent,
 * pads the header by its height and picks the title from the "activate" extra. Every click reads
 * the trimmed e-mail once. Back then closes the screen, the code button asks AccountCalls for a
 * code to that address, and finish passes all the input with the "register" action and its success
 * message. None of the input is checked here.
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
import com.ixnofen.heartrate.finger.R;
import com.njmlab.kiwi_common.base.BaseActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Registers (and so activates) an e-mail account: the e-mail, the verification code the server
 * sends to it, the password twice. Opened as "activate account" (extra "activate") it says so in
 * its title.
 */
public class HrfaceRegisterActivity extends BaseActivity {
    @BindView(R.id.hr_back)
    AppCompatImageView hrfaceBack;
    @BindView(R.id.hr_more)
    AppCompatImageView hrfaceMore;
    @BindView(R.id.hr_title)
    QMUIAlphaTextView hrfaceTitle;
    @BindView(R.id.hrface_bar_top)
    ConstraintLayout hrfaceBarTop;
    @BindView(R.id.register_email_title)
    QMUIAlphaTextView registerEmailTitle;
    @BindView(R.id.register_email)
    AppCompatEditText registerEmail;
    @BindView(R.id.register_title_verify_code)
    QMUIAlphaTextView registerTitleVerifyCode;
    @BindView(R.id.register_verify_code)
    AppCompatEditText registerVerifyCode;
    @BindView(R.id.register_request_verify_code)
    QMUIRoundButton registerRequestVerifyCode;
    @BindView(R.id.register_group_verify_code)
    ConstraintLayout registerGroupVerifyCode;
    @BindView(R.id.register_pwd_title)
    QMUIAlphaTextView registerPwdTitle;
    @BindView(R.id.register_pwd)
    AppCompatEditText registerPwd;
    @BindView(R.id.register_pwd_repeat_title)
    QMUIAlphaTextView registerPwdRepeatTitle;
    @BindView(R.id.register_pwd_repeat)
    AppCompatEditText registerPwdRepeat;
    @BindView(R.id.register_content)
    ConstraintLayout registerContent;
    @BindView(R.id.register_activate_tip)
    QMUIAlphaTextView registerActivateTip;
    @BindView(R.id.register_finish)
    QMUIRoundButton registerFinish;
    @BindView(R.id.register_main)
    ConstraintLayout registerMain;
    @BindView(R.id.hrface_arc_content)
    ConstraintLayout hrfaceArcContent;
    @BindView(R.id.hrface_arc)
    ArcLayout hrfaceArc;
    @BindView(R.id.hrface_achor_point)
    QMUIAlphaTextView hrfaceAchorPoint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_hrface);
        // Binding must come before init, which reads and changes the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Once the status bar is translucent the layout draws under it, so the next line pads the
        // header back down by its height.
        QMUIStatusBarHelper.translucent(this);
        hrfaceArcContent.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        // A missing extra counts as false, so the register title is used unless the caller asked
        // for activation.
        hrfaceTitle.setText(getIntent().getBooleanExtra("activate", false) ? R.string.login_active_account : R.string.login_register);
    }

    /**
     * The more button is wired but matches no case.
     */
    @OnClick({R.id.hr_back, R.id.hr_more, R.id.register_request_verify_code, R.id.register_finish})
    public void onViewClicked(View view) {
        String email = registerEmail.getText().toString().trim();
        switch (view.getId()) {
            case R.id.hr_back:
                finish();
                break;
            case R.id.register_request_verify_code:
                AccountCalls.requestEmailCode(this, email);
                break;
            case R.id.register_finish:
                // The code is trimmed, but both passwords go untrimmed, so their spaces count as
                // characters; comparing the two copies is not done here.
                AccountCalls.postEmailPassword(this, "register", R.string.tip_register_success, email,
                        registerVerifyCode.getText().toString().trim(), registerPwd.getText().toString(), registerPwdRepeat.getText().toString());
                break;
        }
    }
}
