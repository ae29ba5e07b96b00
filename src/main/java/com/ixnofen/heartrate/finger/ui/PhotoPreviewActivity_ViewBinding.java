/*
 * Binds PhotoPreviewActivity's pager, toolbars, labels and check views into its fields, and sends
 * clicks on button_back and button_apply to the activity's onViewClicked. ButterKnife.bind(this)
 * in the activity reaches the two-argument constructor with the window's decor view as source.
 * Lookups throw if a required id is missing or has the wrong type, so the layout must contain all
 * nine ids. unbind, called once, nulls the nine fields and removes both listeners.
 */
package com.ixnofen.heartrate.finger.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnofen.heartrate.finger.R;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;
import com.zhihu.matisse.internal.ui.widget.CheckView;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a null value makes a second unbind call fail.
   */
  private PhotoPreviewActivity target;

  /**
   * Kept so unbind can remove the listener; the activity's own buttonBack field is nulled
   * separately.
   */
  private View buttonBackView;

  private View buttonApplyView;

  @UiThread
  public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target) {
    // Uses the decor view so the search covers the whole window, including both toolbars.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPreviewActivity_ViewBinding(final PhotoPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", PreviewViewPager.class);
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", TextView.class);
    buttonBackView = view;
    // Debounced so a double tap on back triggers only one onViewClicked, and therefore only one
    // finish call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.original = Utils.findRequiredViewAsType(source, R.id.original, "field 'original'", CheckRadioView.class);
    target.originalLayout = Utils.findRequiredViewAsType(source, R.id.originalLayout, "field 'originalLayout'", LinearLayout.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_apply, "field 'buttonApply' and method 'onViewClicked'");
    target.buttonApply = Utils.castView(view, R.id.button_apply, "field 'buttonApply'", TextView.class);
    buttonApplyView = view;
    // Clicks on button_apply also reach onViewClicked, which acts only on button_back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomToolbar = Utils.findRequiredViewAsType(source, R.id.bottom_toolbar, "field 'bottomToolbar'", FrameLayout.class);
    target.checkView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkView'", CheckView.class);
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPreviewActivity target = this.target;
    // A repeated unbind throws here instead of failing on the already-nulled listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.buttonBack = null;
    target.original = null;
    target.originalLayout = null;
    target.size = null;
    target.buttonApply = null;
    target.bottomToolbar = null;
    target.checkView = null;
    target.topToolbar = null;

    // Removing both listeners drops the captured activity reference held by each view.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    buttonApplyView.setOnClickListener(null);
    buttonApplyView = null;
  }
}
