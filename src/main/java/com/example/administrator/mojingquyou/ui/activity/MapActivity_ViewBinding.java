/*
 * Sets MapActivity's mapView and tvTitle from the layout. Clicks on the back label and the
 * location icon go to target.onClick. Both clicked views are kept in fields so that unbind can
 * remove their listeners and release the activity.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.amap.api.maps.MapView;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  private View view2131296423;

  private View view2131296466;

  @UiThread
  public MapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for both clickable views.
    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_back, "method 'onClick'");
    view2131296423 = view;
    // The debouncing listener drops rapid repeated taps before target.onClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured here, not the field that unbind sets
        // to null.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_location, "method 'onClick'");
    view2131296466 = view;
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

    target.mapView = null;
    target.tvTitle = null;

    // Listeners are removed first, so a tap after unbind cannot reach the released activity.
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;

    this.target = null;
  }
}
