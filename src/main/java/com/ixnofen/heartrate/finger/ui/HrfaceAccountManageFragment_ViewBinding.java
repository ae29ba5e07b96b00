/*
 * Binds the HrfaceAccountManageFragment layout. The constructor fetches each required view by id
 * through Butterknife's internal Utils, assigns it to the fragment's field, and wires seven
 * clickable views to target.onViewClicked through debouncing listeners. Those seven views are also
 * held in private fields so unbind can detach their listeners after nulling all eighteen fragment
 * fields. Construct once on the UI thread, then call unbind at most once; a second call throws
 * IllegalStateException.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class HrfaceAccountManageFragment_ViewBinding implements Unbinder {
  /**
   * The target fragment; unbind sets it to null and tests it there to reject a second call.
   */
  private HrfaceAccountManageFragment target;

  /**
   * Holds the back view so unbind can clear its listener; the other six view fields below serve
   * the same purpose.
   */
  private View view2131493454;

  private View view2131492892;

  private View view2131492898;

  private View view2131492896;

  private View view2131492901;

  private View view2131492894;

  private View view2131493815;

  /**
   * A missing id makes findRequiredView throw IllegalStateException, and a view of another class
   * makes castView throw. A layout change must therefore keep every id and type here in step.
   */
  @UiThread
  public HrfaceAccountManageFragment_ViewBinding(HrfaceAccountManageFragment target,
      View source) {
    this.target = target;

    View view;
    // The back view is clickable here, so it gets both a private field and a listener.
    view = Utils.findRequiredView(source, R.id.hr_back, "field 'hrfaceBack' and method 'onViewClicked'");
    target.hrfaceBack = Utils.castView(view, R.id.hr_back, "field 'hrfaceBack'", AppCompatImageView.class);
    view2131493454 = view;
    // The anonymous listener holds the constructor parameter target directly, so only removing it
    // in unbind stops clicks from reaching the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike in HrfaceAccountFragment_ViewBinding, hr_more is bound here without a click listener,
    // so this binding gives it no route to onViewClicked.
    target.hrfaceMore = Utils.findRequiredViewAsType(source, R.id.hr_more, "field 'hrfaceMore'", AppCompatImageView.class);
    target.hrfaceTitle = Utils.findRequiredViewAsType(source, R.id.hr_title, "field 'hrfaceTitle'", QMUIAlphaTextView.class);
    target.hrfaceBarTop = Utils.findRequiredViewAsType(source, R.id.hrface_bar_top, "field 'hrfaceBarTop'", ConstraintLayout.class);
    target.hrfaceArcContent = Utils.findRequiredViewAsType(source, R.id.hrface_arc_content, "field 'hrfaceArcContent'", ConstraintLayout.class);
    target.hrfaceArc = Utils.findRequiredViewAsType(source, R.id.hrface_arc, "field 'hrfaceArc'", ArcLayout.class);
    target.hrfaceAchorPoint = Utils.findRequiredViewAsType(source, R.id.hrface_achor_point, "field 'hrfaceAchorPoint'", QMUIAlphaTextView.class);
    // Each title text is display-only and is paired with the clickable value view that follows it.
    target.accountManageAvatarTitle = Utils.findRequiredViewAsType(source, R.id.account_manage_avatar_title, "field 'accountManageAvatarTitle'", QMUIAlphaTextView.class);
    // The avatar, nickname, mobile, wechat and email views all forward to the one onViewClicked,
    // which must branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.account_manage_avatar, "field 'accountManageAvatar' and method 'onViewClicked'");
    target.accountManageAvatar = Utils.castView(view, R.id.account_manage_avatar, "field 'accountManageAvatar'", QMUIRadiusImageView.class);
    view2131492892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accountManageNicknameTitle = Utils.findRequiredViewAsType(source, R.id.account_manage_nickname_title, "field 'accountManageNicknameTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.account_manage_nickname, "field 'accountManageNickname' and method 'onViewClicked'");
    target.accountManageNickname = Utils.castView(view, R.id.account_manage_nickname, "field 'accountManageNickname'", QMUIAlphaTextView.class);
    view2131492898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accountManageMobileTitle = Utils.findRequiredViewAsType(source, R.id.account_manage_mobile_title, "field 'accountManageMobileTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.account_manage_mobile, "field 'accountManageMobile' and method 'onViewClicked'");
    target.accountManageMobile = Utils.castView(view, R.id.account_manage_mobile, "field 'accountManageMobile'", QMUIAlphaTextView.class);
    view2131492896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accountManageWechatTitle = Utils.findRequiredViewAsType(source, R.id.account_manage_wechat_title, "field 'accountManageWechatTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.account_manage_wechat, "field 'accountManageWechat' and method 'onViewClicked'");
    target.accountManageWechat = Utils.castView(view, R.id.account_manage_wechat, "field 'accountManageWechat'", QMUIAlphaTextView.class);
    view2131492901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accountManageEmailTitle = Utils.findRequiredViewAsType(source, R.id.account_manage_email_title, "field 'accountManageEmailTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.account_manage_email, "field 'accountManageEmail' and method 'onViewClicked'");
    target.accountManageEmail = Utils.castView(view, R.id.account_manage_email, "field 'accountManageEmail'", QMUIAlphaTextView.class);
    view2131492894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Logout is a QMUIRoundButton rather than a text view, and castView checks that class at bind
    // time.
    view = Utils.findRequiredView(source, R.id.setting_logout, "field 'settingLogout' and method 'onViewClicked'");
    target.settingLogout = Utils.castView(view, R.id.setting_logout, "field 'settingLogout'", QMUIRoundButton.class);
    view2131493815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HrfaceAccountManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eighteen fragment fields, including display-only ones that have no listener to
    // remove.
    target.hrfaceBack = null;
    target.hrfaceMore = null;
    target.hrfaceTitle = null;
    target.hrfaceBarTop = null;
    target.hrfaceArcContent = null;
    target.hrfaceArc = null;
    target.hrfaceAchorPoint = null;
    target.accountManageAvatarTitle = null;
    target.accountManageAvatar = null;
    target.accountManageNicknameTitle = null;
    target.accountManageNickname = null;
    target.accountManageMobileTitle = null;
    target.accountManageMobile = null;
    target.accountManageWechatTitle = null;
    target.accountManageWechat = null;
    target.accountManageEmailTitle = null;
    target.accountManageEmail = null;
    target.settingLogout = null;

    // Detaches each of the seven listeners in binding order, then drops the view reference, so the
    // views no longer hold the fragment through them.
    view2131493454.setOnClickListener(null);
    view2131493454 = null;
    view2131492892.setOnClickListener(null);
    view2131492892 = null;
    view2131492898.setOnClickListener(null);
    view2131492898 = null;
    view2131492896.setOnClickListener(null);
    view2131492896 = null;
    view2131492901.setOnClickListener(null);
    view2131492901 = null;
    view2131492894.setOnClickListener(null);
    view2131492894 = null;
    view2131493815.setOnClickListener(null);
    view2131493815 = null;
  }
}
