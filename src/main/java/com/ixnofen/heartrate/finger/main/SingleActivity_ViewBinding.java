/*
 * Connects a SingleActivity to its layout. The constructor looks up ten views by id and casts them
 * into the activity's fields, and gives six of them a click listener that forwards to the
 * activity's onViewClicked; unbind undoes all of it. The six clickable views are also kept in this
 * object's own fields, because unbind clears the activity's fields before it detaches the
 * listeners. Construction must come after the activity's layout is in place, and unbind may run
 * only once, since a second call throws.
 */
package com.ixnofen.heartrate.finger.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.ContentFrameLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnofen.heartrate.finger.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class SingleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private SingleActivity target;

  /**
   * Holds the view bound to single_home so unbind can detach its listener; the next five fields do
   * the same for analysis, placeholder, knowledge, account and add_data, in that order.
   */
  private View view2131230875;

  private View view2131230793;

  private View view2131230853;

  private View view2131230844;

  private View view2131230750;

  private View view2131230771;

  @UiThread
  public SingleActivity_ViewBinding(SingleActivity target) {
    // Searches the whole window through its decor view, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleActivity_ViewBinding(final SingleActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one step; the quoted text only names the
    // field in the error raised when the id is absent.
    target.singleContent = Utils.findRequiredViewAsType(source, R.id.single_content, "field 'singleContent'", ContentFrameLayout.class);
    // Clickable views are found first and cast separately, since the uncast view is also stored
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.single_home, "field 'singleHome' and method 'onViewClicked'");
    target.singleHome = Utils.castView(view, R.id.single_home, "field 'singleHome'", QMUIAlphaTextView.class);
    view2131230875 = view;
    // All six listeners call the same onViewClicked with the clicked view, so the activity tells
    // them apart by id; DebouncingOnClickListener drops further clicks that arrive right after one
    // it has passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_analysis, "field 'singleAnalysis' and method 'onViewClicked'");
    target.singleAnalysis = Utils.castView(view, R.id.single_analysis, "field 'singleAnalysis'", QMUIAlphaTextView.class);
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_placeholder, "field 'singlePlaceholder' and method 'onViewClicked'");
    target.singlePlaceholder = Utils.castView(view, R.id.single_placeholder, "field 'singlePlaceholder'", ConstraintLayout.class);
    view2131230853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_knowledge, "field 'singleKnowledge' and method 'onViewClicked'");
    target.singleKnowledge = Utils.castView(view, R.id.single_knowledge, "field 'singleKnowledge'", QMUIAlphaTextView.class);
    view2131230844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_account, "field 'singleAccount' and method 'onViewClicked'");
    target.singleAccount = Utils.castView(view, R.id.single_account, "field 'singleAccount'", QMUIAlphaTextView.class);
    view2131230750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view, like singleBottomTab and the progress bar below, gets no listener, so it needs no
    // field of its own here.
    target.singleBottomHorizontal = Utils.findRequiredViewAsType(source, R.id.single_bottom_horizontal, "field 'singleBottomHorizontal'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.single_add_data, "field 'singleAddData' and method 'onViewClicked'");
    target.singleAddData = Utils.castView(view, R.id.single_add_data, "field 'singleAddData'", QMUIRadiusImageView.class);
    view2131230771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.singleBottomTab = Utils.findRequiredViewAsType(source, R.id.single_bottom_tab, "field 'singleBottomTab'", ConstraintLayout.class);
    target.contentLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.contentLoadingProgressBar, "field 'contentLoadingProgressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleActivity target = this.target;
    // Taking and clearing target first makes a second unbind fail at once instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references so the views can be released along with the layout.
    target.singleContent = null;
    target.singleHome = null;
    target.singleAnalysis = null;
    target.singlePlaceholder = null;
    target.singleKnowledge = null;
    target.singleAccount = null;
    target.singleBottomHorizontal = null;
    target.singleAddData = null;
    target.singleBottomTab = null;
    target.contentLoadingProgressBar = null;

    // Each listener captures the activity, so removing it stops the view from keeping the activity
    // reachable.
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    view2131230750.setOnClickListener(null);
    view2131230750 = null;
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
  }
}
