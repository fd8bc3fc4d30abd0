/*
 * Sets NavigationActivity's navigationView from activity_navigation and clears it on unbind, after
 * which the binding no longer references the activity.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.NavigationView;

public class NavigationActivity_ViewBinding<T extends NavigationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NavigationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no navigation_view or that view is not a NavigationView.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of unbind, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationView = null;

    this.target = null;
  }
}
