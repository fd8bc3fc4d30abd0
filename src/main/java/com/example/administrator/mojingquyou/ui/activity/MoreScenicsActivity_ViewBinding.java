/*
 * Binds the view with id activity_more_scenic_id to the target's moreScenicsView field and clears
 * it again on unbind.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.MoreScenicsView;

public class MoreScenicsActivity_ViewBinding<T extends MoreScenicsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoreScenicsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a MoreScenicsView.
    target.moreScenicsView = Utils.findRequiredViewAsType(source, R.id.activity_more_scenic_id, "field 'moreScenicsView'", MoreScenicsView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moreScenicsView = null;

    this.target = null;
  }
}
