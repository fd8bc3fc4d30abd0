/*
 * Binds the feedback screen's title, type selector, picture view and two text inputs into a
 * FeedbackView. Clicks on the type selector, back, picture-post and submit views all go to the
 * target's onClick(View). unbind() clears those fields and listeners once and throws on any later
 * call.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;

public class FeedbackView_ViewBinding<T extends FeedbackView> implements Unbinder {
  protected T target;

  /**
   * Holds tv_activity_type_select, which is both a target field and clickable. The same View
   * instance backs tvTypeSelect and this reference.
   */
  private View view2131296446;

  private View view2131296423;

  private View view2131296449;

  private View view2131296445;

  /**
   * Every lookup is required. If one of the nine ids is missing, or a view there has another
   * class, binding stops with an exception. Fields and listeners set before that point stay set,
   * and no binder is returned to undo them.
   */
  @UiThread
  public FeedbackView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_type_select, "field 'tvTypeSelect' and method 'onClick'");
    target.tvTypeSelect = Utils.castView(view, R.id.tv_activity_type_select, "field 'tvTypeSelect'", TextView.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFeedbackPostPic = Utils.findRequiredViewAsType(source, R.id.iv_activity_feedback_post_pic, "field 'ivFeedbackPostPic'", ImageView.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.etFeedbackNumber = Utils.findRequiredViewAsType(source, R.id.et_activity_feedback_number, "field 'etFeedbackNumber'", EditText.class);
    // tv_activity_back, iv_activity_feedback_post and tv_feedback_submit are click-only, so the
    // target has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_activity_back, "method 'onClick'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity_feedback_post, "method 'onClick'");
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback_submit, "method 'onClick'");
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the five fields set in the constructor, then detaches the four listeners. All four
   * listeners call the same onClick, so the target can tell the clicked view apart only by the
   * View argument.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvTypeSelect = null;
    target.ivFeedbackPostPic = null;
    target.etFeedback = null;
    target.etFeedbackNumber = null;

    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
