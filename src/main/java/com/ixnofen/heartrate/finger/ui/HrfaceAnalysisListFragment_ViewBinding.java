/*
 * Binds the analysis list fragment's fields and click handler to views under a root view that the
 * caller supplies. The constructor fills each field by resource id and attaches debounced
 * listeners to three views: the empty-chart add button, back and more. Each listener forwards to
 * the fragment's onViewClicked. unbind nulls the fields and removes those three listeners, and a
 * second call throws.
 */
package com.ixnofen.heartrate.finger.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.arclayout.ArcLayout;
import com.ixnofen.heartrate.finger.R;
import com.njmlab.kiwi_common.widget.GroupRecyclerView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Unlike the activity bindings, there is only a two-argument constructor, since a fragment has no
 * window and the caller must pass the inflated root.
 */
public class HrfaceAnalysisListFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private HrfaceAnalysisListFragment target;

  /**
   * Holds the add button so its listener can be removed in unbind.
   */
  private View view2131493231;

  /**
   * Holds the back view looked up a second time below, kept only for listener removal.
   */
  private View view2131296862;

  private View view2131296864;

  @UiThread
  public HrfaceAnalysisListFragment_ViewBinding(final HrfaceAnalysisListFragment target,
      View source) {
    // Kept so unbind can reach the fragment later.
    this.target = target;

    View view;
    // The back and more views are bound here as plain fields, without listeners; their listeners
    // are attached near the end of the constructor.
    target.hrfaceBack = Utils.findRequiredViewAsType(source, R.id.hr_back, "field 'hrfaceBack'", AppCompatImageView.class);
    target.hrfaceMore = Utils.findRequiredViewAsType(source, R.id.hr_more, "field 'hrfaceMore'", AppCompatImageView.class);
    target.hrfaceTitle = Utils.findRequiredViewAsType(source, R.id.hr_title, "field 'hrfaceTitle'", QMUIAlphaTextView.class);
    target.hrfaceBarTop = Utils.findRequiredViewAsType(source, R.id.hrface_bar_top, "field 'hrfaceBarTop'", ConstraintLayout.class);
    target.hrfaceArcContent = Utils.findRequiredViewAsType(source, R.id.hrface_arc_content, "field 'hrfaceArcContent'", ConstraintLayout.class);
    target.hrfaceArc = Utils.findRequiredViewAsType(source, R.id.hrface_arc, "field 'hrfaceArc'", ArcLayout.class);
    target.hrfaceAchorPoint = Utils.findRequiredViewAsType(source, R.id.hrface_achor_point, "field 'hrfaceAchorPoint'", QMUIAlphaTextView.class);
    target.analysisDataTitleDatePlaceholder = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_date_placeholder, "field 'analysisDataTitleDatePlaceholder'", QMUIAlphaTextView.class);
    target.analysisDataTitleDate = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_date, "field 'analysisDataTitleDate'", QMUIAlphaTextView.class);
    target.analysisDataTitleHeartRate = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_heart_rate, "field 'analysisDataTitleHeartRate'", QMUIAlphaTextView.class);
    target.analysisDataTitleBpSystolic = Utils.findRequiredViewAsType(source, R.id.analysis_data_title_bp_systolic, "field 'analysisDataTitleBpSystolic'", QMUIAlphaTextView.class);
    target.analysisDataTitle = Utils.findRequiredViewAsType(source, R.id.analysis_data_title, "field 'analysisDataTitle'", ConstraintLayout.class);
    target.layoutGroupAnalysisDataTitleHrface = Utils.findRequiredViewAsType(source, R.id.layout_group_analysis_data_title_hrface, "field 'layoutGroupAnalysisDataTitleHrface'", ConstraintLayout.class);
    target.analysisDataList = Utils.findRequiredViewAsType(source, R.id.analysis_data_list, "field 'analysisDataList'", GroupRecyclerView.class);
    // The add button inside the empty-chart area is both a field and a click source, so a missing
    // id or wrong class throws with a message naming both.
    view = Utils.findRequiredView(source, R.id.chart_empty_add, "field 'chartEmptyAdd' and method 'onViewClicked'");
    target.chartEmptyAdd = Utils.castView(view, R.id.chart_empty_add, "field 'chartEmptyAdd'", QMUIRoundButton.class);
    view2131493231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The empty-state container, refresh layout and list are field-only; touch or refresh
    // behaviour for them is not wired here.
    target.chartEmpty = Utils.findRequiredViewAsType(source, R.id.chart_empty, "field 'chartEmpty'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutGroupAnalysisDataHrface = Utils.findRequiredViewAsType(source, R.id.layout_group_analysis_data_hrface, "field 'layoutGroupAnalysisDataHrface'", ConstraintLayout.class);
    // Looks up hr_back again, this time only to attach a listener; it resolves to the same view as
    // the hrfaceBack field above.
    view = Utils.findRequiredView(source, R.id.hr_back, "method 'onViewClicked'");
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back, more and add views all reach one onViewClicked, which must branch on the view
        // it receives.
        target.onViewClicked(p0);
      }
    });
    // Same pattern for hr_more: a second lookup whose only purpose is to wire the handler.
    view = Utils.findRequiredView(source, R.id.hr_more, "method 'onViewClicked'");
    view2131296864 = view;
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
    HrfaceAnalysisListFragment target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, including hrfaceBack and hrfaceMore, even though
    // their listeners are tracked separately below.
    target.hrfaceBack = null;
    target.hrfaceMore = null;
    target.hrfaceTitle = null;
    target.hrfaceBarTop = null;
    target.hrfaceArcContent = null;
    target.hrfaceArc = null;
    target.hrfaceAchorPoint = null;
    target.analysisDataTitleDatePlaceholder = null;
    target.analysisDataTitleDate = null;
    target.analysisDataTitleHeartRate = null;
    target.analysisDataTitleBpSystolic = null;
    target.analysisDataTitle = null;
    target.layoutGroupAnalysisDataTitleHrface = null;
    target.analysisDataList = null;
    target.chartEmptyAdd = null;
    target.chartEmpty = null;
    target.refreshLayout = null;
    target.layoutGroupAnalysisDataHrface = null;

    // Detaching each listener stops the views from holding the fragment through the anonymous
    // listener, which captures target.
    view2131493231.setOnClickListener(null);
    view2131493231 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
  }
}
