/*
 * Gives ScenicMyEvaluateActivity its frameLayout, which the activity passes to WebViewUtil to hold
 * the web view, and its progressBar, which shows page load progress. Taps on the back text go to
 * the activity's onClick.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;

public class ScenicMyEvaluateActivity_ViewBinding<T extends ScenicMyEvaluateActivity> implements Unbinder {
  protected T target;

  private View view2131296423;

  @UiThread
  public ScenicMyEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both fields must be set before the activity's onCreate continues. Right after binding, it
    // builds the web view into frameLayout and updates progressBar from the chrome client.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_back, "method 'onClick'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameLayout = null;
    target.progressBar = null;

    // The listener is removed before the reference is dropped, so a tap after unbind can no longer
    // call into the activity.
    view2131296423.setOnClickListener(null);
    view2131296423 = null;

    this.target = null;
  }
}
