/*
 * Binds a MapNearPointView's map view, RecyclerView, title text and sliding panel, and forwards
 * clicks on the location and back views to its onClick(View). unbind() clears four fields and two
 * listeners, once.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.amap.api.maps.MapView;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;

public class MapNearPointView_ViewBinding<T extends MapNearPointView> implements Unbinder {
  protected T target;

  /**
   * In this binder iv_map_location is click-only, so the stored View exists only for unbind() to
   * detach.
   */
  private View view2131296466;

  private View view2131296423;

  /**
   * The tv_title id is stored under tvMapPointTitle, and the description string names that field,
   * so a missing tv_title reports which field needed it.
   */
  @UiThread
  public MapNearPointView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_map_point, "field 'recyclerView'", RecyclerView.class);
    target.tvMapPointTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvMapPointTitle'", TextView.class);
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout_map_point, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_map_location, "method 'onClick'");
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_back, "method 'onClick'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * This nulls the target's mapView reference but leaves the MapView itself untouched. Only the
   * references and the two listeners are dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.recyclerView = null;
    target.tvMapPointTitle = null;
    target.slidingUpPanelLayout = null;

    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;

    this.target = null;
  }
}
