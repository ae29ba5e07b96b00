/*
 * Binds the product series detail fragment's views from a root view passed in, stores them in the
 * fragment's fields, and forwards clicks on the back view, the more view and the
 * AnimDownloadProgressButton to the fragment's onViewClicked through debouncing listeners. There
 * is only a two-argument constructor, so the fragment must supply the root view it inflated. The
 * three clickable views are also held here so unbind can detach their listeners after nulling the
 * fragment's fields; unbind may run only once.
 */
package com.ixnofen.heartrate.finger.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.arclayout.ArcLayout;
import com.js.mylibrary.AnimDownloadProgressButton;
import com.ixnofen.heartrate.finger.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;

public class HrfaceProductSeriesDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected and rejected.
   */
  private HrfaceProductSeriesDetailFragment target;

  /**
   * Held only so unbind can clear its click listener; hrMoreView and productSeriesDetailGoView
   * serve the same purpose.
   */
  private View hrBackView;

  private View hrMoreView;

  private View productSeriesDetailGoView;

  @UiThread
  public HrfaceProductSeriesDetailFragment_ViewBinding(
      final HrfaceProductSeriesDetailFragment target, View source) {
    // source must already contain every ID used below; any absent one throws during construction,
    // with the affected field named in the message.
    this.target = target;

    View view;
    // The handler here is onViewClicked, so the fragment's method must keep that exact name and
    // accept the clicked View.
    view = Utils.findRequiredView(source, R.id.hr_back, "field 'hrfaceBack' and method 'onViewClicked'");
    target.hrfaceBack = Utils.castView(view, R.id.hr_back, "field 'hrfaceBack'", AppCompatImageView.class);
    hrBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_more, "field 'hrfaceMore' and method 'onViewClicked'");
    target.hrfaceMore = Utils.castView(view, R.id.hr_more, "field 'hrfaceMore'", AppCompatImageView.class);
    hrMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hrfaceTitle = Utils.findRequiredViewAsType(source, R.id.hr_title, "field 'hrfaceTitle'", QMUIAlphaTextView.class);
    target.hrfaceBarTop = Utils.findRequiredViewAsType(source, R.id.hrface_bar_top, "field 'hrfaceBarTop'", ConstraintLayout.class);
    target.hrfaceArcContent = Utils.findRequiredViewAsType(source, R.id.hrface_arc_content, "field 'hrfaceArcContent'", ConstraintLayout.class);
    target.hrfaceArc = Utils.findRequiredViewAsType(source, R.id.hrface_arc, "field 'hrfaceArc'", ArcLayout.class);
    target.hrfaceAchorPoint = Utils.findRequiredViewAsType(source, R.id.hrface_achor_point, "field 'hrfaceAchorPoint'", QMUIAlphaTextView.class);
    // A Guideline is bound like any other view and must be present in the layout even though it
    // only positions other views.
    target.guidelineHorizontal = Utils.findRequiredViewAsType(source, R.id.guideline_horizontal, "field 'guidelineHorizontal'", Guideline.class);
    target.productSeriesDetailLogo = Utils.findRequiredViewAsType(source, R.id.product_series_detail_logo, "field 'productSeriesDetailLogo'", AppCompatImageView.class);
    target.productSeriesDetailName = Utils.findRequiredViewAsType(source, R.id.product_series_detail_name, "field 'productSeriesDetailName'", QMUIAlphaTextView.class);
    target.productSeriesDetailVersion = Utils.findRequiredViewAsType(source, R.id.product_series_detail_version, "field 'productSeriesDetailVersion'", QMUIAlphaTextView.class);
    target.productSeriesDetailFileSize = Utils.findRequiredViewAsType(source, R.id.product_series_detail_file_size, "field 'productSeriesDetailFileSize'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.product_series_detail_go, "field 'productSeriesDetailGo' and method 'onViewClicked'");
    // The cast is checked against AnimDownloadProgressButton, so declaring this view as a
    // different class in the layout fails here at bind time.
    target.productSeriesDetailGo = Utils.castView(view, R.id.product_series_detail_go, "field 'productSeriesDetailGo'", AnimDownloadProgressButton.class);
    productSeriesDetailGoView = view;
    // Shares onViewClicked with the back and more views; the fragment distinguishes the three by
    // the clicked view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.productSeriesDetailBrief = Utils.findRequiredViewAsType(source, R.id.product_series_detail_brief, "field 'productSeriesDetailBrief'", ConstraintLayout.class);
    target.productSeriesDetailPhotosTitle = Utils.findRequiredViewAsType(source, R.id.product_series_detail_photos_title, "field 'productSeriesDetailPhotosTitle'", QMUIAlphaTextView.class);
    target.productSeriesDetailPhotos = Utils.findRequiredViewAsType(source, R.id.product_series_detail_photos, "field 'productSeriesDetailPhotos'", RecyclerView.class);
    target.productSeriesDetailDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.product_series_detail_description_title, "field 'productSeriesDetailDescriptionTitle'", QMUIAlphaTextView.class);
    target.productSeriesDetailDescription = Utils.findRequiredViewAsType(source, R.id.product_series_detail_description, "field 'productSeriesDetailDescription'", QMUIAlphaTextView.class);
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", QMUIWrapContentScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HrfaceProductSeriesDetailFragment target = this.target;
    // Throws IllegalStateException on a second call, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets a fragment that outlives its view drop the old view tree; reading the
    // fields afterwards yields null.
    target.hrfaceBack = null;
    target.hrfaceMore = null;
    target.hrfaceTitle = null;
    target.hrfaceBarTop = null;
    target.hrfaceArcContent = null;
    target.hrfaceArc = null;
    target.hrfaceAchorPoint = null;
    target.guidelineHorizontal = null;
    target.productSeriesDetailLogo = null;
    target.productSeriesDetailName = null;
    target.productSeriesDetailVersion = null;
    target.productSeriesDetailFileSize = null;
    target.productSeriesDetailGo = null;
    target.productSeriesDetailBrief = null;
    target.productSeriesDetailPhotosTitle = null;
    target.productSeriesDetailPhotos = null;
    target.productSeriesDetailDescriptionTitle = null;
    target.productSeriesDetailDescription = null;
    target.scrollContent = null;

    // Each listener captures target, so detaching it lets the views release the fragment and stops
    // clicks reaching onViewClicked after unbinding.
    hrBackView.setOnClickListener(null);
    hrBackView = null;
    hrMoreView.setOnClickListener(null);
    hrMoreView = null;
    productSeriesDetailGoView.setOnClickListener(null);
    productSeriesDetailGoView = null;
  }
}
