/*
 * Sets and clears SelectCityActivity's one bound view field. The constructor looks it up by id in
 * source, and unbind nulls it and the target, so a second unbind throws IllegalStateException.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.SelectCityView;

public class SelectCityActivity_ViewBinding<T extends SelectCityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectCityActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a SelectCityView.
    target.selectCityView = Utils.findRequiredViewAsType(source, R.id.select_city_view, "field 'selectCityView'", SelectCityView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectCityView = null;

    this.target = null;
  }
}
