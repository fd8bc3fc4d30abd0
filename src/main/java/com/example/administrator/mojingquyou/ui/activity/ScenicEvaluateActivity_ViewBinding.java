/*
 * Sets and clears ScenicEvaluateActivity's one bound view field. The constructor looks the view up
 * by id in source and assigns it to the target. unbind nulls both that field and the target, so a
 * second unbind throws IllegalStateException.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.ScenicEvaluateView;

public class ScenicEvaluateActivity_ViewBinding<T extends ScenicEvaluateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScenicEvaluateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if no view with this id exists or it is not a ScenicEvaluateView, and the quoted text
    // names the field in that error.
    target.scenicEvaluateView = Utils.findRequiredViewAsType(source, R.id.activity_scenic_evaluate_view, "field 'scenicEvaluateView'", ScenicEvaluateView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scenicEvaluateView = null;

    this.target = null;
  }
}
