/*
 * Binds the account-binding activity's views (phone entry, area code, verification code and enter
 * button) to its fields and click handler. The constructor finds each view by resource id, casts
 * it to the field type and assigns it. Six of them (back, more, area code, mobile clear, request
 * code and enter) also get debounced listeners that forward to onViewClicked. unbind reverses
 * this: it nulls the fields, removes the six listeners, and rejects a repeated call.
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
 * Keeps the activity and the six clicked views needed to undo the bindings.
 */
public class HrfaceBindAccountActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private HrfaceBindAccountActivity target;

  /**
   * This field and the five like it exist only so unbind can detach the listeners they received.
   */
  private View view2131493454;

  private View view2131493456;

  private View view2131493638;

  private View view2131493646;

  private View view2131493649;

  private View view2131493639;

  /**
   * Searches from the decor view, so the layout must already be set on the activity, or each
   * required lookup throws IllegalStateException.
   */
  @UiThread
  public HrfaceBindAccountActivity_ViewBinding(HrfaceBindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HrfaceBindAccountActivity_ViewBinding(final HrfaceBindAccountActivity target,
      View source) {
    // Saved first so unbind can clear the activity's fields.
    this.target = target;

    View view;
    // The found view serves as both field and click source; the description string appears only in
    // the exception text if the id is missing.
    view = Utils.findRequiredView(source, R.id.hr_back, "field 'hrfaceBack' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view is not an AppCompatImageView.
    target.hrfaceBack = Utils.castView(view, R.id.hr_back, "field 'hrfaceBack'", AppCompatImageView.class);
    view2131493454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_more, "field 'hrfaceMore' and method 'onViewClicked'");
    target.hrfaceMore = Utils.castView(view, R.id.hr_more, "field 'hrfaceMore'", AppCompatImageView.class);
    view2131493456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title, bar and arc views are field-only and receive no listener.
    target.hrfaceTitle = Utils.findRequiredViewAsType(source, R.id.hr_title, "field 'hrfaceTitle'", QMUIAlphaTextView.class);
    target.hrfaceBarTop = Utils.findRequiredViewAsType(source, R.id.hrface_bar_top, "field 'hrfaceBarTop'", ConstraintLayout.class);
    target.hrfaceArcContent = Utils.findRequiredViewAsType(source, R.id.hrface_arc_content, "field 'hrfaceArcContent'", ConstraintLayout.class);
    target.hrfaceArc = Utils.findRequiredViewAsType(source, R.id.hrface_arc, "field 'hrfaceArc'", ArcLayout.class);
    target.hrfaceAchorPoint = Utils.findRequiredViewAsType(source, R.id.hrface_achor_point, "field 'hrfaceAchorPoint'", QMUIAlphaTextView.class);
    target.bindPhoneTip = Utils.findRequiredViewAsType(source, R.id.bind_phone_tip, "field 'bindPhoneTip'", QMUIAlphaTextView.class);
    target.loginTitleMobile = Utils.findRequiredViewAsType(source, R.id.login_title_mobile, "field 'loginTitleMobile'", QMUIAlphaTextView.class);
    // The area-code text view is clickable as well as bound, so it shares the common handler.
    view = Utils.findRequiredView(source, R.id.login_area_code, "field 'loginAreaCode' and method 'onViewClicked'");
    target.loginAreaCode = Utils.castView(view, R.id.login_area_code, "field 'loginAreaCode'", QMUIAlphaTextView.class);
    view2131493638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", AppCompatEditText.class);
    // The mobile clear icon forwards clicks the same way; any clearing of the mobile field happens
    // in onViewClicked, not here.
    view = Utils.findRequiredView(source, R.id.login_mobile_clear, "field 'loginMobileClear' and method 'onViewClicked'");
    target.loginMobileClear = Utils.castView(view, R.id.login_mobile_clear, "field 'loginMobileClear'", AppCompatImageView.class);
    view2131493646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginGroupMobile = Utils.findRequiredViewAsType(source, R.id.login_group_mobile, "field 'loginGroupMobile'", ConstraintLayout.class);
    target.loginTitleVerifyCode = Utils.findRequiredViewAsType(source, R.id.login_title_verify_code, "field 'loginTitleVerifyCode'", QMUIAlphaTextView.class);
    target.loginVerifyCode = Utils.findRequiredViewAsType(source, R.id.login_verify_code, "field 'loginVerifyCode'", AppCompatEditText.class);
    // The request-code button reaches the same handler as enter, so onViewClicked must branch on
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.login_request_verify_code, "field 'loginRequestVerifyCode' and method 'onViewClicked'");
    target.loginRequestVerifyCode = Utils.castView(view, R.id.login_request_verify_code, "field 'loginRequestVerifyCode'", QMUIRoundButton.class);
    view2131493649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginGroupVerifyCode = Utils.findRequiredViewAsType(source, R.id.login_group_verify_code, "field 'loginGroupVerifyCode'", ConstraintLayout.class);
    // The enter button is the last clickable view bound; its listener is attached the same way as
    // the others.
    view = Utils.findRequiredView(source, R.id.login_enter, "field 'loginEnter' and method 'onViewClicked'");
    target.loginEnter = Utils.castView(view, R.id.login_enter, "field 'loginEnter'", QMUIRoundButton.class);
    view2131493639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debounced listener ignores taps that arrive before the previous click's re-enable
        // step has run.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HrfaceBindAccountActivity target = this.target;
    // Rejects a repeated unbind instead of acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the activity no longer points at its views.
    target.hrfaceBack = null;
    target.hrfaceMore = null;
    target.hrfaceTitle = null;
    target.hrfaceBarTop = null;
    target.hrfaceArcContent = null;
    target.hrfaceArc = null;
    target.hrfaceAchorPoint = null;
    target.bindPhoneTip = null;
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

    // Removing each listener drops the view's reference back to the activity through the anonymous
    // listener, which captures target.
    view2131493454.setOnClickListener(null);
    view2131493454 = null;
    view2131493456.setOnClickListener(null);
    view2131493456 = null;
    view2131493638.setOnClickListener(null);
    view2131493638 = null;
    view2131493646.setOnClickListener(null);
    view2131493646 = null;
    view2131493649.setOnClickListener(null);
    view2131493649 = null;
    view2131493639.setOnClickListener(null);
    view2131493639 = null;
  }
}
