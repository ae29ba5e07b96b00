/*
 * Binds the views of HrfaceAccountFragment's layout to its fields and routes clicks back to it,
 * using Butterknife's internal Utils (this import shadows the app's own Utils class). The
 * constructor looks up each required view under source and stores it in the target's field. For
 * ten clickable views it also keeps the view in a private field and installs a debouncing listener
 * that calls target.onViewClicked. unbind reverses this: it clears all fifteen target fields and
 * removes the ten listeners, and it may run only once, after construction.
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

/**
 * Implements Unbinder so the fragment can release its view references with a single unbind call.
 */
public class HrfaceAccountFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private HrfaceAccountFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; display-only views get no such
   * field.
   */
  private View view2131296862;

  private View view2131296864;

  private View view2131296866;

  private View view2131296872;

  private View view2131296869;

  private View view2131296868;

  private View view2131296878;

  private View view2131296876;

  private View view2131296874;

  private View view2131296877;

  /**
   * Must run on the UI thread. findRequiredView throws IllegalStateException if an id is absent
   * under source, and castView throws if the view is not the expected class, leaving earlier
   * fields already assigned.
   */
  @UiThread
  public HrfaceAccountFragment_ViewBinding(HrfaceAccountFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method only for Butterknife's error message when
    // the lookup fails.
    view = Utils.findRequiredView(source, R.id.hr_back, "field 'hrfaceBack' and method 'onViewClicked'");
    target.hrfaceBack = Utils.castView(view, R.id.hr_back, "field 'hrfaceBack'", AppCompatImageView.class);
    view2131296862 = view;
    // The listener captures the constructor parameter target, not this.target, so it keeps calling
    // the fragment until unbind removes it. The debouncing base class ignores a repeat click that
    // arrives before its re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every clickable view forwards to the same onViewClicked, so the fragment must tell them
    // apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.hr_more, "field 'hrfaceMore' and method 'onViewClicked'");
    target.hrfaceMore = Utils.castView(view, R.id.hr_more, "field 'hrfaceMore'", AppCompatImageView.class);
    view2131296864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only view: findRequiredViewAsType looks it up and casts it in one call, and no
    // listener or private view field is kept.
    target.hrfaceTitle = Utils.findRequiredViewAsType(source, R.id.hr_title, "field 'hrfaceTitle'", QMUIAlphaTextView.class);
    target.hrfaceBarTop = Utils.findRequiredViewAsType(source, R.id.hrface_bar_top, "field 'hrfaceBarTop'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.hrface_account_login, "field 'hrfaceAccountLogin' and method 'onViewClicked'");
    target.hrfaceAccountLogin = Utils.castView(view, R.id.hrface_account_login, "field 'hrfaceAccountLogin'", QMUIRoundButton.class);
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hrfaceArcContent = Utils.findRequiredViewAsType(source, R.id.hrface_arc_content, "field 'hrfaceArcContent'", ConstraintLayout.class);
    target.hrfaceArc = Utils.findRequiredViewAsType(source, R.id.hrface_arc, "field 'hrfaceArc'", ArcLayout.class);
    view = Utils.findRequiredView(source, R.id.hrface_avatar, "field 'hrfaceAvatar' and method 'onViewClicked'");
    target.hrfaceAvatar = Utils.castView(view, R.id.hrface_avatar, "field 'hrfaceAvatar'", QMUIRadiusImageView.class);
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hrface_app_share, "field 'hrfaceAppShare' and method 'onViewClicked'");
    target.hrfaceAppShare = Utils.castView(view, R.id.hrface_app_share, "field 'hrfaceAppShare'", QMUIAlphaTextView.class);
    view2131296869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hrface_app_series, "field 'hrfaceAppSeries' and method 'onViewClicked'");
    target.hrfaceAppSeries = Utils.castView(view, R.id.hrface_app_series, "field 'hrfaceAppSeries'", QMUIAlphaTextView.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hrface_version_update, "field 'hrfaceVersionUpdate' and method 'onViewClicked'");
    target.hrfaceVersionUpdate = Utils.castView(view, R.id.hrface_version_update, "field 'hrfaceVersionUpdate'", QMUIAlphaTextView.class);
    view2131296878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hrface_feedback, "field 'hrfaceFeedback' and method 'onViewClicked'");
    target.hrfaceFeedback = Utils.castView(view, R.id.hrface_feedback, "field 'hrfaceFeedback'", QMUIAlphaTextView.class);
    view2131296876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hrface_contact_us, "field 'hrfaceContactUs' and method 'onViewClicked'");
    target.hrfaceContactUs = Utils.castView(view, R.id.hrface_contact_us, "field 'hrfaceContactUs'", QMUIAlphaTextView.class);
    view2131296874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hrface_rate_us, "field 'hrfaceRateUs' and method 'onViewClicked'");
    target.hrfaceRateUs = Utils.castView(view, R.id.hrface_rate_us, "field 'hrfaceRateUs'", QMUIAlphaTextView.class);
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hrfaceContent = Utils.findRequiredViewAsType(source, R.id.hrface_content, "field 'hrfaceContent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HrfaceAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment view field so the fragment stops referencing the unbound layout.
    target.hrfaceBack = null;
    target.hrfaceMore = null;
    target.hrfaceTitle = null;
    target.hrfaceBarTop = null;
    target.hrfaceAccountLogin = null;
    target.hrfaceArcContent = null;
    target.hrfaceArc = null;
    target.hrfaceAvatar = null;
    target.hrfaceAppShare = null;
    target.hrfaceAppSeries = null;
    target.hrfaceVersionUpdate = null;
    target.hrfaceFeedback = null;
    target.hrfaceContactUs = null;
    target.hrfaceRateUs = null;
    target.hrfaceContent = null;

    // Removing each listener drops the anonymous class that still holds the fragment, and the view
    // field is then nulled. These fields are non-null here because the constructor either set all
    // ten or threw.
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131296876.setOnClickListener(null);
    view2131296876 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
  }
}
