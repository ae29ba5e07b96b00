/*
 * Binds the three text views of one analysis-list row into a holder's fields and clears them
 * again. The constructor looks each view up by id in the row view. The lookup throws if a view is
 * missing or has the wrong type. unbind() must then run at most once.
 */
package com.ixnofen.heartrate.finger.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.heartrate.finger.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class DataFragment$AnalysisListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DataFragment.AnalysisListAdapter.ViewHolder target;

  @UiThread
  public DataFragment$AnalysisListAdapter$ViewHolder_ViewBinding(
      DataFragment.AnalysisListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemAnalysisDataTime = Utils.findRequiredViewAsType(source, R.id.item_analysis_data_time, "field 'itemAnalysisDataTime'", QMUIAlphaTextView.class);
    target.itemAnalysisDataHeartRate = Utils.findRequiredViewAsType(source, R.id.item_analysis_data_heart_rate, "field 'itemAnalysisDataHeartRate'", QMUIAlphaTextView.class);
    target.itemAnalysisDataBreath = Utils.findRequiredViewAsType(source, R.id.item_analysis_data_breath, "field 'itemAnalysisDataBreath'", QMUIAlphaTextView.class);
  }

  /**
   * Nulls the stored holder before clearing its fields, so a second call hits the null check and
   * throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    DataFragment.AnalysisListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAnalysisDataTime = null;
    target.itemAnalysisDataHeartRate = null;
    target.itemAnalysisDataBreath = null;
  }
}
