/*
 * Binds the view with id map_near_point_view to the target's mapNearPointView field and clears it
 * again on unbind.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.MapNearPointView;

public class MapNearPointActivity_ViewBinding<T extends MapNearPointActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MapNearPointActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a MapNearPointView.
    target.mapNearPointView = Utils.findRequiredViewAsType(source, R.id.map_near_point_view, "field 'mapNearPointView'", MapNearPointView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapNearPointView = null;

    this.target = null;
  }
}
