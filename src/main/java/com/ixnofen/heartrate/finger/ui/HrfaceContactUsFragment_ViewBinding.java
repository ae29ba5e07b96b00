/*
 * Connects the contact fragment's fields to views in an inflated layout and routes taps to its
 * onViewClicked handler. The constructor looks up each required view by id and casts it to the
 * field's type. For the seven clickable views it also keeps the view in a private field and
 * installs a debouncing listener that forwards to target.onViewClicked. unbind reverses all of
 * this: it nulls every fragment field, clears each stored view's listener and drops the
 * references. Only one unbind per binding succeeds, because a second call finds target null and
 * throws IllegalStateException.
 */
package com.ixnofen.heartrate.finger.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.arclayout.ArcLayout;
import com.ixnofen.heartrate.finger.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

/**
 * Implements Unbinder so the fragment can keep this object as its unbinder and release the
 * bindings when its view is destroyed.
 */
public class HrfaceContactUsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private HrfaceContactUsFragment target;

  /**
   * Each stored clickable view lets unbind detach that view's listener after the fragment's fields
   * have been nulled.
   */
  private View view2131296862;

  private View view2131296864;

  private View view2131296653;

  private View view2131296654;

  private View view2131296659;

  private View view2131296657;

  private View view2131296662;

  @UiThread
  public HrfaceContactUsFragment_ViewBinding(final HrfaceContactUsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.hr_back, "field 'hrfaceBack' and method 'onViewClicked'");
    // castView checks the view against the field's type and, on a mismatch, reports the named
    // field rather than failing with a bare ClassCastException.
    target.hrfaceBack = Utils.castView(view, R.id.hr_back, "field 'hrfaceBack'", AppCompatImageView.class);
    view2131296862 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap reaches onViewClicked
    // once. p0 is the tapped view, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_more, "field 'hrfaceMore' and method 'onViewClicked'");
    target.hrfaceMore = Utils.castView(view, R.id.hr_more, "field 'hrfaceMore'", AppCompatImageView.class);
    view2131296864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are looked up and cast in one step, and no reference to them is
    // kept here.
    target.hrfaceTitle = Utils.findRequiredViewAsType(source, R.id.hr_title, "field 'hrfaceTitle'", QMUIAlphaTextView.class);
    target.hrfaceBarTop = Utils.findRequiredViewAsType(source, R.id.hrface_bar_top, "field 'hrfaceBarTop'", ConstraintLayout.class);
    target.hrfaceArcContent = Utils.findRequiredViewAsType(source, R.id.hrface_arc_content, "field 'hrfaceArcContent'", ConstraintLayout.class);
    target.hrfaceArc = Utils.findRequiredViewAsType(source, R.id.hrface_arc, "field 'hrfaceArc'", ArcLayout.class);
    target.hrfaceAchorPoint = Utils.findRequiredViewAsType(source, R.id.hrface_achor_point, "field 'hrfaceAchorPoint'", QMUIAlphaTextView.class);
    target.contactUsQqTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_qq_title, "field 'contactUsQqTitle'", QMUIAlphaTextView.class);
    // Same pattern as the header buttons: look up, cast, keep the view for unbind, forward clicks.
    view = Utils.findRequiredView(source, R.id.contact_us_qq, "field 'contactUsQq' and method 'onViewClicked'");
    target.contactUsQq = Utils.castView(view, R.id.contact_us_qq, "field 'contactUsQq'", QMUIAlphaTextView.class);
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactUsQqGroupTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_qq_group_title, "field 'contactUsQqGroupTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.contact_us_qq_group, "field 'contactUsQqGroup' and method 'onViewClicked'");
    target.contactUsQqGroup = Utils.castView(view, R.id.contact_us_qq_group, "field 'contactUsQqGroup'", QMUIAlphaTextView.class);
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactUsWechatTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_wechat_title, "field 'contactUsWechatTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.contact_us_wechat, "field 'contactUsWechat' and method 'onViewClicked'");
    target.contactUsWechat = Utils.castView(view, R.id.contact_us_wechat, "field 'contactUsWechat'", QMUIAlphaTextView.class);
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactUsTelTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_tel_title, "field 'contactUsTelTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.contact_us_tel, "field 'contactUsTel' and method 'onViewClicked'");
    target.contactUsTel = Utils.castView(view, R.id.contact_us_tel, "field 'contactUsTel'", QMUIAlphaTextView.class);
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactUsWeiboTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_weibo_title, "field 'contactUsWeiboTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.contact_us_weibo, "field 'contactUsWeibo' and method 'onViewClicked'");
    target.contactUsWeibo = Utils.castView(view, R.id.contact_us_weibo, "field 'contactUsWeibo'", QMUIAlphaTextView.class);
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactUsOfficialAccountTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_official_account_title, "field 'contactUsOfficialAccountTitle'", QMUIAlphaTextView.class);
    // The official-account view is bound without a listener, matching its absence from the
    // fragment's @OnClick id list.
    target.contactUsOfficialAccount = Utils.findRequiredViewAsType(source, R.id.contact_us_official_account, "field 'contactUsOfficialAccount'", QMUIAlphaTextView.class);
    target.contactUsWechatQrcode = Utils.findRequiredViewAsType(source, R.id.contact_us_wechat_qrcode, "field 'contactUsWechatQrcode'", QMUIAlphaTextView.class);
    target.contactUsOfficialAccountQrcode = Utils.findRequiredViewAsType(source, R.id.contact_us_official_account_qrcode, "field 'contactUsOfficialAccountQrcode'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HrfaceContactUsFragment target = this.target;
    // A second unbind finds target already null and fails at once instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes the guard above trip on any later call.
    this.target = null;

    // Nulling the fields lets the destroyed view tree be collected while the fragment instance
    // stays alive, for example on the back stack.
    target.hrfaceBack = null;
    target.hrfaceMore = null;
    target.hrfaceTitle = null;
    target.hrfaceBarTop = null;
    target.hrfaceArcContent = null;
    target.hrfaceArc = null;
    target.hrfaceAchorPoint = null;
    target.contactUsQqTitle = null;
    target.contactUsQq = null;
    target.contactUsQqGroupTitle = null;
    target.contactUsQqGroup = null;
    target.contactUsWechatTitle = null;
    target.contactUsWechat = null;
    target.contactUsTelTitle = null;
    target.contactUsTel = null;
    target.contactUsWeiboTitle = null;
    target.contactUsWeibo = null;
    target.contactUsOfficialAccountTitle = null;
    target.contactUsOfficialAccount = null;
    target.contactUsWechatQrcode = null;
    target.contactUsOfficialAccountQrcode = null;

    // Each listener is removed before its view is dropped. The anonymous listeners reach the
    // fragment through the captured target, so a view left holding one would also keep the
    // fragment reachable.
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
  }
}
