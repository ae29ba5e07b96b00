/*
 * A password-reset form whose buttons pass the typed values to AccountCalls. One call asks for a
 * verification code for the e-mail. Another posts the e-mail, the code and both password entries
 * under "password/reset", together with the tip to show when it succeeds. onCreate sets the layout
 * and binds the views before init, which reads them and fills the e-mail from the starting Intent.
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
 * Sets a new password for an e-mail account (a forgotten one): the e-mail (given as extra "email"
 * or typed), the verification code the server sends to it, the new password twice.
 */
public class HrfaceAlterPwdActivity extends BaseActivity {
    @BindView(R.id.alterpwd_email_title)
    QMUIAlphaTextView alterpwdEmailTitle;
    @BindView(R.id.alterpwd_email)
    AppCompatEditText alterpwdEmail;
    @BindView(R.id.alterpwd_email_clear)
    AppCompatImageView alterpwdEmailClear;
    @BindView(R.id.alterpwd_group_email)
    ConstraintLayout alterpwdGroupEmail;
    @BindView(R.id.alterpwd_verify_code_title)
    QMUIAlphaTextView alterpwdVerifyCodeTitle;
    @BindView(R.id.alterpwd_verify_code)
    AppCompatEditText alterpwdVerifyCode;
    @BindView(R.id.alterpwd_request_verify_code)
    QMUIRoundButton alterpwdRequestVerifyCode;
    @BindView(R.id.alterpwd_group_verify_code)
    ConstraintLayout alterpwdGroupVerifyCode;
    @BindView(R.id.alterpwd_pwd_title)
    QMUIAlphaTextView alterpwdPwdTitle;
    @BindView(R.id.alterpwd_pwd)
    AppCompatEditText alterpwdPwd;
    @BindView(R.id.alterpwd_pwd_repeat_title)
    QMUIAlphaTextView alterpwdPwdRepeatTitle;
    @BindView(R.id.alterpwd_pwd_repeat)
    AppCompatEditText alterpwdPwdRepeat;
    @BindView(R.id.alterpwd_content)
    ConstraintLayout alterpwdContent;
    @BindView(R.id.alterpwd_confirm)
    QMUIRoundButton alterpwdConfirm;
    @BindView(R.id.hr_back)
    AppCompatImageView hrfaceBack;
    @BindView(R.id.hr_more)
    AppCompatImageView hrfaceMore;
    @BindView(R.id.hr_title)
    QMUIAlphaTextView hrfaceTitle;
    @BindView(R.id.hrface_bar_top)
    ConstraintLayout hrfaceBarTop;
    @BindView(R.id.alterpwd_main)
    ConstraintLayout alterpwdMain;
    @BindView(R.id.hrface_arc_content)
    ConstraintLayout hrfaceArcContent;
    @BindView(R.id.hrface_arc)
    ArcLayout hrfaceArc;
    @BindView(R.id.hrface_achor_point)
    QMUIAlphaTextView hrfaceAchorPoint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding finds each annotated view
        // by id in it.
        setContentView(R.layout.activity_alter_pwd_hrface);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The status bar is made translucent, so the arc content is padded by its height to keep
        // the title bar visible.
        QMUIStatusBarHelper.translucent(this);
        hrfaceArcContent.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        hrfaceTitle.setText(getString(R.string.alterpwd_title));
        // Without the extra this is null, which leaves the field empty for the user to type.
        alterpwdEmail.setText(getIntent().getStringExtra("email"));
    }

    /**
     * The more button is wired but matches no case.
     */
    @OnClick({R.id.alterpwd_email_clear, R.id.alterpwd_request_verify_code, R.id.alterpwd_confirm, R.id.hr_back, R.id.hr_more})
    public void onViewClicked(View view) {
        // Read once before the switch, so the code request and the confirm both use the same
        // trimmed e-mail.
        String email = alterpwdEmail.getText().toString().trim();
        switch (view.getId()) {
            case R.id.hr_back:
                finish();
                break;
            case R.id.alterpwd_email_clear:
                alterpwdEmail.setText("");
                break;
            case R.id.alterpwd_request_verify_code:
                // The e-mail is passed as typed and trimmed; no empty check is made at this point.
                AccountCalls.requestEmailCode(this, email);
                break;
            case R.id.alterpwd_confirm:
                // The code is trimmed, but both password entries go exactly as typed, so leading
                // or trailing spaces remain part of them.
                AccountCalls.postEmailPassword(this, "password/reset", R.string.tip_password_altered, email,
                        alterpwdVerifyCode.getText().toString().trim(), alterpwdPwd.getText().toString(), alterpwdPwdRepeat.getText().toString());
                break;
        }
    }
}
