/*
 * Binds the views of the finger-measurement home screen into fields of HrfingerHomeFragment and
 * sends clicks on five of them (back, more, status, kiwi and share) to the fragment's
 * onViewClicked. Only a two-argument constructor exists, so the caller has to supply the root view
 * the fragment's layout was inflated into. Every field is assigned directly on the fragment during
 * construction, in layout-id order, and unbind reverses all of it: it nulls each of those fields,
 * detaches the five listeners and marks the binding as cleared. Call unbind when the fragment's
 * view is torn down, and only once per binding.
 */
package com.ixnofen.heartrate.finger.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.github.florent37.arclayout.ArcLayout;
import com.ixnofen.heartrate.finger.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Implements Unbinder so the fragment can keep one object and release all twenty-five view
 * references with one call.
 */
public class HrfingerHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to reject a repeated call.
   */
  private HrfingerHomeFragment target;

  /**
   * These five View fields exist only so unbind can find the clickable views again and remove
   * their listeners; the fragment's own typed fields are nulled separately.
   */
  private View hrBackView;

  private View hrMoreView;

  private View hrfingerStatusView;

  private View hrfingerKiwiView;

  private View hrfingerShareView;

  /**
   * A fragment has no window, so unlike the activity bindings there is no overload that falls back
   * to a decor view; source must already contain every id listed below or the library throws on
   * the first missing or mistyped view.
   */
  @UiThread
  public HrfingerHomeFragment_ViewBinding(final HrfingerHomeFragment target, View source) {
    this.target = target;

    View view;
    // Both SurfaceViews, hrfingerSurfaceView here and hrfingerWave further down, are required; if
    // the layout lacks either id, construction fails before any later field is set.
    target.hrfingerSurfaceView = Utils.findRequiredViewAsType(source, R.id.hrfinger_surface_view, "field 'hrfingerSurfaceView'", SurfaceView.class);
    target.hrfingerArcShadowContent = Utils.findRequiredViewAsType(source, R.id.hrfinger_arc_shadow_content, "field 'hrfingerArcShadowContent'", ConstraintLayout.class);
    target.hrfingerArcShadow = Utils.findRequiredViewAsType(source, R.id.hrfinger_arc_shadow, "field 'hrfingerArcShadow'", ArcLayout.class);
    target.hrfingerArcContent = Utils.findRequiredViewAsType(source, R.id.hrfinger_arc_content, "field 'hrfingerArcContent'", ConstraintLayout.class);
    target.hrfingerArc = Utils.findRequiredViewAsType(source, R.id.hrfinger_arc, "field 'hrfingerArc'", ArcLayout.class);
    // findRequiredView returns a plain View so the same reference can be cast for the field and
    // also stored for listener removal.
    view = Utils.findRequiredView(source, R.id.hr_back, "field 'hrBack' and method 'onViewClicked'");
    target.hrBack = Utils.castView(view, R.id.hr_back, "field 'hrBack'", AppCompatImageView.class);
    hrBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // rapid taps on back do not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same method, so the fragment has to dispatch on the
        // received view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_more, "field 'hrMore' and method 'onViewClicked'");
    target.hrMore = Utils.castView(view, R.id.hr_more, "field 'hrMore'", AppCompatImageView.class);
    hrMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hrTitle = Utils.findRequiredViewAsType(source, R.id.hr_title, "field 'hrTitle'", QMUIAlphaTextView.class);
    target.hrBarTop = Utils.findRequiredViewAsType(source, R.id.hr_bar_top, "field 'hrBarTop'", ConstraintLayout.class);
    // The two Lottie views, rippleAnimation and countdownAnimation, are only bound here; starting
    // or stopping their animations is left to the fragment.
    target.rippleAnimation = Utils.findRequiredViewAsType(source, R.id.ripple_animation, "field 'rippleAnimation'", LottieAnimationView.class);
    target.hrfingerResultHeartBg = Utils.findRequiredViewAsType(source, R.id.hrfinger_result_heart_bg, "field 'hrfingerResultHeartBg'", AppCompatImageView.class);
    target.hrfingerResultHeartUnitTop = Utils.findRequiredViewAsType(source, R.id.hrfinger_result_heart_unit_top, "field 'hrfingerResultHeartUnitTop'", QMUIAlphaTextView.class);
    target.hrfingerResultValueHeart = Utils.findRequiredViewAsType(source, R.id.hrfinger_result_value_heart, "field 'hrfingerResultValueHeart'", QMUIAlphaTextView.class);
    target.hrfingerResultValueBreathe = Utils.findRequiredViewAsType(source, R.id.hrfinger_result_value_breathe, "field 'hrfingerResultValueBreathe'", QMUIAlphaTextView.class);
    target.hrfingerResultHeartUnitBottom = Utils.findRequiredViewAsType(source, R.id.hrfinger_result_heart_unit_bottom, "field 'hrfingerResultHeartUnitBottom'", QMUIAlphaTextView.class);
    target.hrfingerTip = Utils.findRequiredViewAsType(source, R.id.hrfinger_tip, "field 'hrfingerTip'", QMUIAlphaTextView.class);
    target.hrfingerAnchorPoint = Utils.findRequiredViewAsType(source, R.id.hrfinger_anchor_point, "field 'hrfingerAnchorPoint'", QMUIAlphaTextView.class);
    // hrfingerStatus is a QMUIRadiusImageView, so the cast checks for that class and fails if the
    // layout declares a different view type.
    view = Utils.findRequiredView(source, R.id.hrfinger_status, "field 'hrfingerStatus' and method 'onViewClicked'");
    target.hrfingerStatus = Utils.castView(view, R.id.hrfinger_status, "field 'hrfingerStatus'", QMUIRadiusImageView.class);
    hrfingerStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.countdownAnimation = Utils.findRequiredViewAsType(source, R.id.countdown_animation, "field 'countdownAnimation'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.hrfinger_kiwi, "field 'hrfingerKiwi' and method 'onViewClicked'");
    target.hrfingerKiwi = Utils.castView(view, R.id.hrfinger_kiwi, "field 'hrfingerKiwi'", AppCompatImageView.class);
    hrfingerKiwiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hrfinger_share, "field 'hrfingerShare' and method 'onViewClicked'");
    target.hrfingerShare = Utils.castView(view, R.id.hrfinger_share, "field 'hrfingerShare'", AppCompatImageView.class);
    hrfingerShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hrfingerWave = Utils.findRequiredViewAsType(source, R.id.hrfinger_wave, "field 'hrfingerWave'", SurfaceView.class);
    target.hrfingerResultHeartRate = Utils.findRequiredViewAsType(source, R.id.hrfinger_result_heart_rate, "field 'hrfingerResultHeartRate'", QMUIAlphaTextView.class);
    target.hrfingerResultBreathe = Utils.findRequiredViewAsType(source, R.id.hrfinger_result_breathe, "field 'hrfingerResultBreathe'", QMUIAlphaTextView.class);
    target.hrfingerResultSummary = Utils.findRequiredViewAsType(source, R.id.hrfinger_result_summary, "field 'hrfingerResultSummary'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HrfingerHomeFragment target = this.target;
    // Throws on a second call, because by then this.target and the stored views are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment
    // instance itself may live on.
    target.hrfingerSurfaceView = null;
    target.hrfingerArcShadowContent = null;
    target.hrfingerArcShadow = null;
    target.hrfingerArcContent = null;
    target.hrfingerArc = null;
    target.hrBack = null;
    target.hrMore = null;
    target.hrTitle = null;
    target.hrBarTop = null;
    target.rippleAnimation = null;
    target.hrfingerResultHeartBg = null;
    target.hrfingerResultHeartUnitTop = null;
    target.hrfingerResultValueHeart = null;
    target.hrfingerResultValueBreathe = null;
    target.hrfingerResultHeartUnitBottom = null;
    target.hrfingerTip = null;
    target.hrfingerAnchorPoint = null;
    target.hrfingerStatus = null;
    target.countdownAnimation = null;
    target.hrfingerKiwi = null;
    target.hrfingerShare = null;
    target.hrfingerWave = null;
    target.hrfingerResultHeartRate = null;
    target.hrfingerResultBreathe = null;
    target.hrfingerResultSummary = null;

    // Detaching listeners breaks the path from each view back to the fragment through the captured
    // anonymous listener.
    hrBackView.setOnClickListener(null);
    hrBackView = null;
    hrMoreView.setOnClickListener(null);
    hrMoreView = null;
    hrfingerStatusView.setOnClickListener(null);
    hrfingerStatusView = null;
    hrfingerKiwiView.setOnClickListener(null);
    hrfingerKiwiView = null;
    hrfingerShareView.setOnClickListener(null);
    hrfingerShareView = null;
  }
}
