/*
 * Looks up the login screen's views by resource ID in a given root view, stores them in the
 * activity's fields, and routes clicks on ten of them to the activity's onViewClick through
 * debouncing listeners. The constructor does every lookup at once, so a missing ID or a view of
 * the wrong class fails there rather than on first use. The ten clickable views are also kept in
 * this object's own fields, because unbind needs them to detach the listeners after it has nulled
 * the activity's fields. Call unbind once: the target field doubles as the bound flag, so a second
 * call throws.
 */
package com.ixnofen.heartrate.finger.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnofen.heartrate.finger.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class HrfaceLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, and that null is what marks these
   * bindings as already cleared.
   */
  private HrfaceLoginActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for each View field
   * below, one per view wired to onViewClick.
   */
  private View hrBackView;

  private View hrMoreView;

  private View loginAreaCodeView;

  private View loginMobileClearView;

  private View loginRequestVerifyCodeView;

  private View loginEnterView;

  private View loginWithCooperationWechatView;

  private View loginRegisterView;

  private View loginActiveAccountView;

  private View loginForgetPwdView;

  @UiThread
  public HrfaceLoginActivity_ViewBinding(HrfaceLoginActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs, or the required lookups throw for IDs not yet in the hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HrfaceLoginActivity_ViewBinding(final HrfaceLoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, holding the found View between the lookup, the typed field
    // assignment and the listener setup.
    View view;
    // The description string is used only in the exception message if R.id.hr_back is absent from
    // source, naming both the field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.hr_back, "field 'hrfaceBack' and method 'onViewClick'");
    // castView checks the view against AppCompatImageView, so a layout that changes this view's
    // class fails here with the field named, instead of later inside the activity.
    target.hrfaceBack = Utils.castView(view, R.id.hr_back, "field 'hrfaceBack'", AppCompatImageView.class);
    hrBackView = view;
    // Every clickable view shares the single onViewClick handler, so the activity must tell them
    // apart from the clicked view, for example by its ID; the debouncing wrapper filters rapid
    // repeat clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_more, "field 'hrfaceMore' and method 'onViewClick'");
    target.hrfaceMore = Utils.castView(view, R.id.hr_more, "field 'hrfaceMore'", AppCompatImageView.class);
    hrMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step and needs no reference kept here.
    target.hrfaceTitle = Utils.findRequiredViewAsType(source, R.id.hr_title, "field 'hrfaceTitle'", QMUIAlphaTextView.class);
    target.hrfaceBarTop = Utils.findRequiredViewAsType(source, R.id.hrface_bar_top, "field 'hrfaceBarTop'", ConstraintLayout.class);
    target.loginLogo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'loginLogo'", QMUIRadiusImageView.class);
    target.loginTitleMobile = Utils.findRequiredViewAsType(source, R.id.login_title_mobile, "field 'loginTitleMobile'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.login_area_code, "field 'loginAreaCode' and method 'onViewClick'");
    target.loginAreaCode = Utils.castView(view, R.id.login_area_code, "field 'loginAreaCode'", QMUIAlphaTextView.class);
    loginAreaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.login_mobile_clear, "field 'loginMobileClear' and method 'onViewClick'");
    target.loginMobileClear = Utils.castView(view, R.id.login_mobile_clear, "field 'loginMobileClear'", AppCompatImageView.class);
    loginMobileClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.loginGroupMobile = Utils.findRequiredViewAsType(source, R.id.login_group_mobile, "field 'loginGroupMobile'", ConstraintLayout.class);
    target.loginTitleVerifyCode = Utils.findRequiredViewAsType(source, R.id.login_title_verify_code, "field 'loginTitleVerifyCode'", QMUIAlphaTextView.class);
    target.loginVerifyCode = Utils.findRequiredViewAsType(source, R.id.login_verify_code, "field 'loginVerifyCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.login_request_verify_code, "field 'loginRequestVerifyCode' and method 'onViewClick'");
    target.loginRequestVerifyCode = Utils.castView(view, R.id.login_request_verify_code, "field 'loginRequestVerifyCode'", QMUIRoundButton.class);
    loginRequestVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.loginGroupVerifyCode = Utils.findRequiredViewAsType(source, R.id.login_group_verify_code, "field 'loginGroupVerifyCode'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.login_enter, "field 'loginEnter' and method 'onViewClick'");
    target.loginEnter = Utils.castView(view, R.id.login_enter, "field 'loginEnter'", QMUIRoundButton.class);
    loginEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.loginWithCooperationDividerLeft = Utils.findRequiredViewAsType(source, R.id.login_with_cooperation_divider_left, "field 'loginWithCooperationDividerLeft'", QMUIAlphaTextView.class);
    target.loginWithCooperationTitle = Utils.findRequiredViewAsType(source, R.id.login_with_cooperation_title, "field 'loginWithCooperationTitle'", QMUIAlphaTextView.class);
    target.loginWithCooperationDividerRight = Utils.findRequiredViewAsType(source, R.id.login_with_cooperation_divider_right, "field 'loginWithCooperationDividerRight'", QMUIAlphaTextView.class);
    target.loginWithCooperation = Utils.findRequiredViewAsType(source, R.id.login_with_cooperation, "field 'loginWithCooperation'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.login_with_cooperation_wechat, "field 'loginWithCooperationWechat' and method 'onViewClick'");
    target.loginWithCooperationWechat = Utils.castView(view, R.id.login_with_cooperation_wechat, "field 'loginWithCooperationWechat'", AppCompatImageView.class);
    loginWithCooperationWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The tab layout gets no listener from this class; any reaction to tab selection has to be
    // attached by the activity itself.
    target.loginModeTab = Utils.findRequiredViewAsType(source, R.id.login_mode_tab, "field 'loginModeTab'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'onViewClick'");
    target.loginRegister = Utils.castView(view, R.id.login_register, "field 'loginRegister'", QMUIRoundButton.class);
    loginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_active_account, "field 'loginActiveAccount' and method 'onViewClick'");
    target.loginActiveAccount = Utils.castView(view, R.id.login_active_account, "field 'loginActiveAccount'", QMUIAlphaTextView.class);
    loginActiveAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_pwd, "field 'loginForgetPwd' and method 'onViewClick'");
    target.loginForgetPwd = Utils.castView(view, R.id.login_forget_pwd, "field 'loginForgetPwd'", QMUIAlphaTextView.class);
    loginForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // Bound last, but the order of lookups does not matter, since each one searches the same
    // source independently.
    target.loginMain = Utils.findRequiredViewAsType(source, R.id.login_main, "field 'loginMain'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so the field can be cleared first while the local is still used
    // to null the activity's view fields.
    HrfaceLoginActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException rather than silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be collected while the activity object
    // lives on; any later access to these fields sees null, so the activity must not touch them
    // after unbinding.
    target.hrfaceBack = null;
    target.hrfaceMore = null;
    target.hrfaceTitle = null;
    target.hrfaceBarTop = null;
    target.loginLogo = null;
    target.loginTitleMobile = null;
    target.loginAreaCode = null;
    target.loginMobile = null;
    target.loginMobileClear = null;
    target.loginGroupMobile = null;
    target.loginTitleVerifyCode = null;
    target.loginVerifyCode = null;
    target.loginRequestVerifyCode = null;
    target.loginGroupVerifyCode = null;
    target.loginEnter = null;
    target.loginWithCooperationDividerLeft = null;
    target.loginWithCooperationTitle = null;
    target.loginWithCooperationDividerRight = null;
    target.loginWithCooperation = null;
    target.loginWithCooperationWechat = null;
    target.loginModeTab = null;
    target.loginRegister = null;
    target.loginActiveAccount = null;
    target.loginForgetPwd = null;
    target.loginMain = null;

    // Each anonymous listener captures target, so removing it stops a view from still holding the
    // activity and stops clicks from reaching onViewClick after unbinding.
    hrBackView.setOnClickListener(null);
    hrBackView = null;
    hrMoreView.setOnClickListener(null);
    hrMoreView = null;
    loginAreaCodeView.setOnClickListener(null);
    loginAreaCodeView = null;
    loginMobileClearView.setOnClickListener(null);
    loginMobileClearView = null;
    loginRequestVerifyCodeView.setOnClickListener(null);
    loginRequestVerifyCodeView = null;
    loginEnterView.setOnClickListener(null);
    loginEnterView = null;
    loginWithCooperationWechatView.setOnClickListener(null);
    loginWithCooperationWechatView = null;
    loginRegisterView.setOnClickListener(null);
    loginRegisterView = null;
    loginActiveAccountView.setOnClickListener(null);
    loginActiveAccountView = null;
    loginForgetPwdView.setOnClickListener(null);
    loginForgetPwdView = null;
  }
}
