/*
 * Binds the view with id activity_scenic_attention_view to the target's scenicAttentionView field
 * and clears it again on unbind.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.ScenicAttentionView;

public class ScenicAttentionActivity_ViewBinding<T extends ScenicAttentionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScenicAttentionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a ScenicAttentionView.
    target.scenicAttentionView = Utils.findRequiredViewAsType(source, R.id.activity_scenic_attention_view, "field 'scenicAttentionView'", ScenicAttentionView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scenicAttentionView = null;

    this.target = null;
  }
}
