/*
 * Sets and clears ScenicUpdatePicActivity's one bound view field. The constructor finds the view
 * by id in source and assigns it to the target. unbind nulls that field and the target, so calling
 * unbind twice throws IllegalStateException.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.ScenicUpdatePicView;

public class ScenicUpdatePicActivity_ViewBinding<T extends ScenicUpdatePicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScenicUpdatePicActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not a ScenicUpdatePicView, and the
    // quoted text names the field in that message.
    target.scenicUpdatePicView = Utils.findRequiredViewAsType(source, R.id.activity_scenic_update_pic_view, "field 'scenicUpdatePicView'", ScenicUpdatePicView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scenicUpdatePicView = null;

    this.target = null;
  }
}
