/*
 * Binds the views of the register screen's layout into fields of HrfaceRegisterActivity and routes
 * clicks on four of them to its single onViewClicked method. The constructors look up every view
 * by resource id, cast it to the field's declared type and assign it directly to the activity, so
 * those fields must not be private. For clickable views the binding also keeps its own reference
 * so that unbind can later detach the listener. unbind must be called once, after construction; it
 * nulls the activity's fields and listeners so the views stop referencing the activity.
 */
package com.ixnofen.heartrate.finger.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.arclayout.ArcLayout;
import com.ixnofen.heartrate.finger.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Implements Unbinder so the owner can hold one handle and release every binding with a single
 * unbind call.
 */
public class HrfaceRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that it
   * has already run.
   */
  private HrfaceRegisterActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the other three View fields
   * below serve the same purpose.
   */
  private View hrBackView;

  private View hrMoreView;

  private View registerRequestVerifyCodeView;

  private View registerFinishView;

  /**
   * Convenience form for an activity: it searches the window's decor view, so any view in the
   * activity's whole layout can be found.
   */
  @UiThread
  public HrfaceRegisterActivity_ViewBinding(HrfaceRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs all lookups in sequence; if any required id is absent from the source hierarchy, or
   * the view has the wrong class, the library throws and binding stops at that view.
   */
  @UiThread
  public HrfaceRegisterActivity_ViewBinding(final HrfaceRegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is missing or of
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.hr_back, "field 'hrfaceBack' and method 'onViewClicked'");
    target.hrfaceBack = Utils.castView(view, R.id.hr_back, "field 'hrfaceBack'", AppCompatImageView.class);
    hrBackView = view;
    // A debouncing listener ignores a second click that arrives before the first has been handled,
    // so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this handler, so the activity must tell them apart by the
        // id of the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_more, "field 'hrfaceMore' and method 'onViewClicked'");
    target.hrfaceMore = Utils.castView(view, R.id.hr_more, "field 'hrfaceMore'", AppCompatImageView.class);
    hrMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are found and cast in one step and are not stored in the binding,
    // since unbind has no listener to remove from them.
    target.hrfaceTitle = Utils.findRequiredViewAsType(source, R.id.hr_title, "field 'hrfaceTitle'", QMUIAlphaTextView.class);
    target.hrfaceBarTop = Utils.findRequiredViewAsType(source, R.id.hrface_bar_top, "field 'hrfaceBarTop'", ConstraintLayout.class);
    target.registerEmailTitle = Utils.findRequiredViewAsType(source, R.id.register_email_title, "field 'registerEmailTitle'", QMUIAlphaTextView.class);
    target.registerEmail = Utils.findRequiredViewAsType(source, R.id.register_email, "field 'registerEmail'", AppCompatEditText.class);
    target.registerTitleVerifyCode = Utils.findRequiredViewAsType(source, R.id.register_title_verify_code, "field 'registerTitleVerifyCode'", QMUIAlphaTextView.class);
    target.registerVerifyCode = Utils.findRequiredViewAsType(source, R.id.register_verify_code, "field 'registerVerifyCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.register_request_verify_code, "field 'registerRequestVerifyCode' and method 'onViewClicked'");
    target.registerRequestVerifyCode = Utils.castView(view, R.id.register_request_verify_code, "field 'registerRequestVerifyCode'", QMUIRoundButton.class);
    registerRequestVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerGroupVerifyCode = Utils.findRequiredViewAsType(source, R.id.register_group_verify_code, "field 'registerGroupVerifyCode'", ConstraintLayout.class);
    target.registerPwdTitle = Utils.findRequiredViewAsType(source, R.id.register_pwd_title, "field 'registerPwdTitle'", QMUIAlphaTextView.class);
    target.registerPwd = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'registerPwd'", AppCompatEditText.class);
    target.registerPwdRepeatTitle = Utils.findRequiredViewAsType(source, R.id.register_pwd_repeat_title, "field 'registerPwdRepeatTitle'", QMUIAlphaTextView.class);
    target.registerPwdRepeat = Utils.findRequiredViewAsType(source, R.id.register_pwd_repeat, "field 'registerPwdRepeat'", AppCompatEditText.class);
    target.registerContent = Utils.findRequiredViewAsType(source, R.id.register_content, "field 'registerContent'", ConstraintLayout.class);
    target.registerActivateTip = Utils.findRequiredViewAsType(source, R.id.register_activate_tip, "field 'registerActivateTip'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.register_finish, "field 'registerFinish' and method 'onViewClicked'");
    target.registerFinish = Utils.castView(view, R.id.register_finish, "field 'registerFinish'", QMUIRoundButton.class);
    registerFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerMain = Utils.findRequiredViewAsType(source, R.id.register_main, "field 'registerMain'", ConstraintLayout.class);
    target.hrfaceArcContent = Utils.findRequiredViewAsType(source, R.id.hrface_arc_content, "field 'hrfaceArcContent'", ConstraintLayout.class);
    target.hrfaceArc = Utils.findRequiredViewAsType(source, R.id.hrface_arc, "field 'hrfaceArc'", ArcLayout.class);
    target.hrfaceAchorPoint = Utils.findRequiredViewAsType(source, R.id.hrface_achor_point, "field 'hrfaceAchorPoint'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HrfaceRegisterActivity target = this.target;
    // A second unbind call fails here rather than dereferencing the listener fields, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hrfaceBack = null;
    target.hrfaceMore = null;
    target.hrfaceTitle = null;
    target.hrfaceBarTop = null;
    target.registerEmailTitle = null;
    target.registerEmail = null;
    target.registerTitleVerifyCode = null;
    target.registerVerifyCode = null;
    target.registerRequestVerifyCode = null;
    target.registerGroupVerifyCode = null;
    target.registerPwdTitle = null;
    target.registerPwd = null;
    target.registerPwdRepeatTitle = null;
    target.registerPwdRepeat = null;
    target.registerContent = null;
    target.registerActivateTip = null;
    target.registerFinish = null;
    target.registerMain = null;
    target.hrfaceArcContent = null;
    target.hrfaceArc = null;
    target.hrfaceAchorPoint = null;

    // Removing each listener drops the anonymous class that captured the activity, so the view
    // tree no longer keeps the activity reachable.
    hrBackView.setOnClickListener(null);
    hrBackView = null;
    hrMoreView.setOnClickListener(null);
    hrMoreView = null;
    registerRequestVerifyCodeView.setOnClickListener(null);
    registerRequestVerifyCodeView = null;
    registerFinishView.setOnClickListener(null);
    registerFinishView = null;
  }
}
