/*
 * Binds the product series list fragment's views from a given root, storing nine fields, then
 * looks up the back and more views a second time to attach debouncing listeners that call
 * onViewClicked. Because field binding and click binding are separate steps, hr_back and hr_more
 * are each found twice by the same ID. unbind nulls the nine fields, then detaches both listeners,
 * and throws if called again.
 */
package com.ixnofen.heartrate.finger.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.arclayout.ArcLayout;
import com.ixnofen.heartrate.finger.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HrfaceProductSeriesFragment_ViewBinding implements Unbinder {
  private HrfaceProductSeriesFragment target;

  private View hrBackView;

  private View hrMoreView;

  @UiThread
  public HrfaceProductSeriesFragment_ViewBinding(final HrfaceProductSeriesFragment target,
      View source) {
    this.target = target;

    // Declared before the field lookups but used only from the click-binding step onward.
    View view;
    target.hrfaceBack = Utils.findRequiredViewAsType(source, R.id.hr_back, "field 'hrfaceBack'", AppCompatImageView.class);
    target.hrfaceMore = Utils.findRequiredViewAsType(source, R.id.hr_more, "field 'hrfaceMore'", AppCompatImageView.class);
    target.hrfaceTitle = Utils.findRequiredViewAsType(source, R.id.hr_title, "field 'hrfaceTitle'", QMUIAlphaTextView.class);
    target.hrfaceBarTop = Utils.findRequiredViewAsType(source, R.id.hrface_bar_top, "field 'hrfaceBarTop'", ConstraintLayout.class);
    target.hrfaceArcContent = Utils.findRequiredViewAsType(source, R.id.hrface_arc_content, "field 'hrfaceArcContent'", ConstraintLayout.class);
    target.hrfaceArc = Utils.findRequiredViewAsType(source, R.id.hrface_arc, "field 'hrfaceArc'", ArcLayout.class);
    target.hrfaceAchorPoint = Utils.findRequiredViewAsType(source, R.id.hrface_achor_point, "field 'hrfaceAchorPoint'", QMUIAlphaTextView.class);
    target.productList = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'productList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Second lookup of R.id.hr_back in the same source, so it yields the view already stored in
    // hrfaceBack; its message names only the handler, since the field was bound above.
    view = Utils.findRequiredView(source, R.id.hr_back, "method 'onViewClicked'");
    hrBackView = view;
    // The clicked view is passed through so the fragment can tell the back view from the more view
    // in one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_more, "method 'onViewClicked'");
    hrMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HrfaceProductSeriesFragment target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hrfaceBack = null;
    target.hrfaceMore = null;
    target.hrfaceTitle = null;
    target.hrfaceBarTop = null;
    target.hrfaceArcContent = null;
    target.hrfaceArc = null;
    target.hrfaceAchorPoint = null;
    target.productList = null;
    target.refreshLayout = null;

    // The listeners capture target; detaching them means the back and more views no longer reach
    // the fragment after unbinding.
    hrBackView.setOnClickListener(null);
    hrBackView = null;
    hrMoreView.setOnClickListener(null);
    hrMoreView = null;
  }
}
