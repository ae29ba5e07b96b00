/*
 * Binds the password-change activity's layout to its fields and click handler. The constructor
 * looks up each view by resource id, casts it, and stores it in a field of the activity. The five
 * clickable views (email clear, request code, confirm, back and more) are also kept here, and each
 * gets a listener that forwards to the activity's onViewClicked. unbind later reverses both steps:
 * it nulls every field it set and detaches the five listeners.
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
 * Holds the activity it bound and the five views that carry click listeners, so unbind can detach
 * exactly those listeners later.
 */
public class HrfaceAlterPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how unbind detects a second call.
   */
  private HrfaceAlterPwdActivity target;

  /**
   * Each field like this one keeps a clicked view only so unbind can remove its listener; it is
   * set in the constructor and nulled in unbind.
   */
  private View view2131493454;

  private View view2131493058;

  private View view2131493070;

  private View view2131493061;

  private View view2131493456;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set, or the required lookups below throw.
   */
  @UiThread
  public HrfaceAlterPwdActivity_ViewBinding(HrfaceAlterPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HrfaceAlterPwdActivity_ViewBinding(final HrfaceAlterPwdActivity target, View source) {
    // Stored before any lookup so unbind can reach the activity to clear what was bound.
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field in the given text, if the id is absent under
    // source or the view is not of the requested class.
    target.alterpwdEmailTitle = Utils.findRequiredViewAsType(source, R.id.alterpwd_email_title, "field 'alterpwdEmailTitle'", QMUIAlphaTextView.class);
    target.alterpwdEmail = Utils.findRequiredViewAsType(source, R.id.alterpwd_email, "field 'alterpwdEmail'", AppCompatEditText.class);
    // The description names both the field and the method because this one view feeds both; it is
    // used only in the error text when the view is missing.
    view = Utils.findRequiredView(source, R.id.alterpwd_email_clear, "field 'alterpwdEmailClear' and method 'onViewClicked'");
    // castView checks the already-found view against the field type and throws
    // IllegalStateException with this text on a mismatch.
    target.alterpwdEmailClear = Utils.castView(view, R.id.alterpwd_email_clear, "field 'alterpwdEmailClear'", AppCompatImageView.class);
    view2131493061 = view;
    // The debouncing listener drops a click that comes before the previous one's re-enable step
    // has run on the main thread, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views forward to the same onViewClicked, so that method must tell
        // them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.alterpwdGroupEmail = Utils.findRequiredViewAsType(source, R.id.alterpwd_group_email, "field 'alterpwdGroupEmail'", ConstraintLayout.class);
    target.alterpwdVerifyCodeTitle = Utils.findRequiredViewAsType(source, R.id.alterpwd_verify_code_title, "field 'alterpwdVerifyCodeTitle'", QMUIAlphaTextView.class);
    target.alterpwdVerifyCode = Utils.findRequiredViewAsType(source, R.id.alterpwd_verify_code, "field 'alterpwdVerifyCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.alterpwd_request_verify_code, "field 'alterpwdRequestVerifyCode' and method 'onViewClicked'");
    target.alterpwdRequestVerifyCode = Utils.castView(view, R.id.alterpwd_request_verify_code, "field 'alterpwdRequestVerifyCode'", QMUIRoundButton.class);
    view2131493070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.alterpwdGroupVerifyCode = Utils.findRequiredViewAsType(source, R.id.alterpwd_group_verify_code, "field 'alterpwdGroupVerifyCode'", ConstraintLayout.class);
    target.alterpwdPwdTitle = Utils.findRequiredViewAsType(source, R.id.alterpwd_pwd_title, "field 'alterpwdPwdTitle'", QMUIAlphaTextView.class);
    target.alterpwdPwd = Utils.findRequiredViewAsType(source, R.id.alterpwd_pwd, "field 'alterpwdPwd'", AppCompatEditText.class);
    target.alterpwdPwdRepeatTitle = Utils.findRequiredViewAsType(source, R.id.alterpwd_pwd_repeat_title, "field 'alterpwdPwdRepeatTitle'", QMUIAlphaTextView.class);
    target.alterpwdPwdRepeat = Utils.findRequiredViewAsType(source, R.id.alterpwd_pwd_repeat, "field 'alterpwdPwdRepeat'", AppCompatEditText.class);
    target.alterpwdContent = Utils.findRequiredViewAsType(source, R.id.alterpwd_content, "field 'alterpwdContent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.alterpwd_confirm, "field 'alterpwdConfirm' and method 'onViewClicked'");
    target.alterpwdConfirm = Utils.castView(view, R.id.alterpwd_confirm, "field 'alterpwdConfirm'", QMUIRoundButton.class);
    view2131493058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and more buttons get both a field and a handler, unlike the title and bar views
    // below, which only get fields.
    view = Utils.findRequiredView(source, R.id.hr_back, "field 'hrfaceBack' and method 'onViewClicked'");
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
    target.hrfaceTitle = Utils.findRequiredViewAsType(source, R.id.hr_title, "field 'hrfaceTitle'", QMUIAlphaTextView.class);
    target.hrfaceBarTop = Utils.findRequiredViewAsType(source, R.id.hrface_bar_top, "field 'hrfaceBarTop'", ConstraintLayout.class);
    target.alterpwdMain = Utils.findRequiredViewAsType(source, R.id.alterpwd_main, "field 'alterpwdMain'", ConstraintLayout.class);
    target.hrfaceArcContent = Utils.findRequiredViewAsType(source, R.id.hrface_arc_content, "field 'hrfaceArcContent'", ConstraintLayout.class);
    target.hrfaceArc = Utils.findRequiredViewAsType(source, R.id.hrface_arc, "field 'hrfaceArc'", ArcLayout.class);
    target.hrfaceAchorPoint = Utils.findRequiredViewAsType(source, R.id.hrface_achor_point, "field 'hrfaceAchorPoint'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HrfaceAlterPwdActivity target = this.target;
    // Calling unbind twice fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // cleared.
    target.alterpwdEmailTitle = null;
    target.alterpwdEmail = null;
    target.alterpwdEmailClear = null;
    target.alterpwdGroupEmail = null;
    target.alterpwdVerifyCodeTitle = null;
    target.alterpwdVerifyCode = null;
    target.alterpwdRequestVerifyCode = null;
    target.alterpwdGroupVerifyCode = null;
    target.alterpwdPwdTitle = null;
    target.alterpwdPwd = null;
    target.alterpwdPwdRepeatTitle = null;
    target.alterpwdPwdRepeat = null;
    target.alterpwdContent = null;
    target.alterpwdConfirm = null;
    target.hrfaceBack = null;
    target.hrfaceMore = null;
    target.hrfaceTitle = null;
    target.hrfaceBarTop = null;
    target.alterpwdMain = null;
    target.hrfaceArcContent = null;
    target.hrfaceArc = null;
    target.hrfaceAchorPoint = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, which captures target.
    view2131493061.setOnClickListener(null);
    view2131493061 = null;
    view2131493070.setOnClickListener(null);
    view2131493070 = null;
    view2131493058.setOnClickListener(null);
    view2131493058 = null;
    view2131493454.setOnClickListener(null);
    view2131493454 = null;
    view2131493456.setOnClickListener(null);
    view2131493456 = null;
  }
}
