/*
 * Connects SingleActivity to its layout. It finds the single_content view, stores it in the
 * activity's singleContent field and sends its clicks to onViewClicked; unbind removes both.
 */
package com.ixnofen.heartrate.finger.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.ContentFrameLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnofen.heartrate.finger.R;

public class SingleActivity_ViewBinding implements Unbinder {
  private SingleActivity target;

  private View viewSingleContent;

  @UiThread
  public SingleActivity_ViewBinding(SingleActivity target) {
    // With no explicit source view, the window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleActivity_ViewBinding(final SingleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no single_content; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.single_content, "field 'singleContent' and method 'onViewClicked'");
    target.singleContent = Utils.castView(view, R.id.single_content, "field 'singleContent'", ContentFrameLayout.class);
    // Kept so unbind can remove the click listener after the activity field is cleared.
    viewSingleContent = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleContent = null;

    viewSingleContent.setOnClickListener(null);
    viewSingleContent = null;
  }
}
