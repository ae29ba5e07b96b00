/*
 * Binds the feedback form's views from an inflated layout into the fields of a
 * HrfaceAddFeedbackFragment and later releases them, using Butterknife helpers. The constructor
 * looks up each view by resource id and stores it in the fragment. It routes clicks on the back,
 * more and submit views to the fragment's single onViewClicked method. unbind reverses this: it
 * nulls every field it set, detaches the three click listeners, and can run only once per binding.
 */
package com.ixnofen.heartrate.finger.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.arclayout.ArcLayout;
import com.ixnofen.heartrate.finger.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class HrfaceAddFeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private HrfaceAddFeedbackFragment target;

  /**
   * This field and the two below keep the three clickable views so unbind can remove their
   * listeners after the fragment's fields are cleared.
   */
  private View view2131493454;

  private View view2131493456;

  private View view2131493029;

  @UiThread
  public HrfaceAddFeedbackFragment_ViewBinding(final HrfaceAddFeedbackFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.hr_back, "field 'hrfaceBack' and method 'onViewClicked'");
    target.hrfaceBack = Utils.castView(view, R.id.hr_back, "field 'hrfaceBack'", AppCompatImageView.class);
    view2131493454 = view;
    // The debouncing listener drops clicks that arrive in rapid succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The back, more and submit listeners all call this same method, so the fragment must tell
        // them apart by the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_more, "field 'hrfaceMore' and method 'onViewClicked'");
    target.hrfaceMore = Utils.castView(view, R.id.hr_more, "field 'hrfaceMore'", AppCompatImageView.class);
    view2131493456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each lookup below both finds and casts the view, failing when the id is missing or the view
    // is not of the given class.
    target.hrfaceTitle = Utils.findRequiredViewAsType(source, R.id.hr_title, "field 'hrfaceTitle'", QMUIAlphaTextView.class);
    target.hrfaceBarTop = Utils.findRequiredViewAsType(source, R.id.hrface_bar_top, "field 'hrfaceBarTop'", ConstraintLayout.class);
    target.hrfaceArcContent = Utils.findRequiredViewAsType(source, R.id.hrface_arc_content, "field 'hrfaceArcContent'", ConstraintLayout.class);
    target.hrfaceArc = Utils.findRequiredViewAsType(source, R.id.hrface_arc, "field 'hrfaceArc'", ArcLayout.class);
    target.hrfaceAchorPoint = Utils.findRequiredViewAsType(source, R.id.hrface_achor_point, "field 'hrfaceAchorPoint'", QMUIAlphaTextView.class);
    target.addFeedbackIssue = Utils.findRequiredViewAsType(source, R.id.add_feedback_issue, "field 'addFeedbackIssue'", AppCompatRadioButton.class);
    target.addFeedbackSuggestion = Utils.findRequiredViewAsType(source, R.id.add_feedback_suggestion, "field 'addFeedbackSuggestion'", AppCompatRadioButton.class);
    target.addFeedbackType = Utils.findRequiredViewAsType(source, R.id.add_feedback_type, "field 'addFeedbackType'", RadioGroup.class);
    target.addFeedbackContentTitle = Utils.findRequiredViewAsType(source, R.id.add_feedback_content_title, "field 'addFeedbackContentTitle'", QMUIAlphaTextView.class);
    target.addFeedbackContent = Utils.findRequiredViewAsType(source, R.id.add_feedback_content, "field 'addFeedbackContent'", AppCompatEditText.class);
    target.addFeedbackContentContainer = Utils.findRequiredViewAsType(source, R.id.add_feedback_content_container, "field 'addFeedbackContentContainer'", ConstraintLayout.class);
    target.addFeedbackScreenshotsTitle = Utils.findRequiredViewAsType(source, R.id.add_feedback_screenshots_title, "field 'addFeedbackScreenshotsTitle'", QMUIAlphaTextView.class);
    target.addFeedbackScreenshots = Utils.findRequiredViewAsType(source, R.id.add_feedback_screenshots, "field 'addFeedbackScreenshots'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_feedback_submit, "field 'addFeedbackSubmit' and method 'onViewClicked'");
    target.addFeedbackSubmit = Utils.castView(view, R.id.add_feedback_submit, "field 'addFeedbackSubmit'", QMUIRoundButton.class);
    view2131493029 = view;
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
    HrfaceAddFeedbackFragment target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references lets the fragment outlive its views without keeping them alive;
    // the fragment must not use these fields after unbind.
    target.hrfaceBack = null;
    target.hrfaceMore = null;
    target.hrfaceTitle = null;
    target.hrfaceBarTop = null;
    target.hrfaceArcContent = null;
    target.hrfaceArc = null;
    target.hrfaceAchorPoint = null;
    target.addFeedbackIssue = null;
    target.addFeedbackSuggestion = null;
    target.addFeedbackType = null;
    target.addFeedbackContentTitle = null;
    target.addFeedbackContent = null;
    target.addFeedbackContentContainer = null;
    target.addFeedbackScreenshotsTitle = null;
    target.addFeedbackScreenshots = null;
    target.addFeedbackSubmit = null;

    // Each listener captures target, so removing it breaks the link from the view back to the
    // fragment.
    view2131493454.setOnClickListener(null);
    view2131493454 = null;
    view2131493456.setOnClickListener(null);
    view2131493456 = null;
    view2131493029.setOnClickListener(null);
    view2131493029 = null;
  }
}
