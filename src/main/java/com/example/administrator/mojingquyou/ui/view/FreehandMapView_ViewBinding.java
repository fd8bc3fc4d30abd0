/*
 * Binds a FreehandMapView's sliding panel, com.amap MapView, status and title widgets and map
 * controls, and routes clicks on seven views to the target's single onClick(View). The location,
 * switch, weather and temperature views are both target fields and click targets. The help,
 * feedback and back views are click-only. unbind() clears the twelve fields and seven listeners
 * and can run only once.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.amap.api.maps.MapView;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;

public class FreehandMapView_ViewBinding<T extends FreehandMapView> implements Unbinder {
  protected T target;

  /**
   * There are seven stored views, one per listener, and each pairs with one
   * setOnClickListener(null) in unbind(). Adding a click binding needs a field here, an assignment
   * in the constructor and a matching detach there.
   */
  private View view2131296466;

  private View view2131296463;

  private View view2131296460;

  private View view2131296459;

  private View view2131296464;

  private View view2131296465;

  private View view2131296458;

  /**
   * Main thread only. Lookups run top to bottom. For example, if tv_current_weather were missing,
   * mLayout through tvTitle and the first two listeners would already be set when the exception is
   * thrown. Because the constructor never returns a binder, nothing can call unbind() to clear
   * them.
   */
  @UiThread
  public FreehandMapView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_map_location, "field 'ivMapLocation' and method 'onClick'");
    target.ivMapLocation = Utils.castView(view, R.id.iv_map_location, "field 'ivMapLocation'", ImageView.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_switch, "field 'ivMapSwitch' and method 'onClick'");
    target.ivMapSwitch = Utils.castView(view, R.id.iv_map_switch, "field 'ivMapSwitch'", ImageView.class);
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the reference is stored. No MapView lifecycle method is called during binding or
    // unbinding.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.gao_de_map, "field 'mapView'", MapView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rlNetwork = Utils.findRequiredViewAsType(source, R.id.rl_network, "field 'rlNetwork'", RelativeLayout.class);
    target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_no_network, "field 'tvNetwork'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Weather and temperature are display fields and click targets at once. Both reach the same
    // onClick, which has to tell them apart by the View it receives.
    view = Utils.findRequiredView(source, R.id.tv_current_weather, "field 'tvCurrentWeather' and method 'onClick'");
    target.tvCurrentWeather = Utils.castView(view, R.id.tv_current_weather, "field 'tvCurrentWeather'", TextView.class);
    view2131296460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_current_temperature, "field 'tvCurrentTemperature' and method 'onClick'");
    target.tvCurrentTemperature = Utils.castView(view, R.id.tv_current_temperature, "field 'tvCurrentTemperature'", TextView.class);
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click-only and get no target field.
    view = Utils.findRequiredView(source, R.id.iv_map_help, "method 'onClick'");
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_feedback, "method 'onClick'");
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_map_back, "method 'onClick'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * this.target is nulled at the end of the first call, so a second call fails the null check with
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayout = null;
    target.frameLayout = null;
    target.ivMapLocation = null;
    target.ivMapSwitch = null;
    target.mapView = null;
    target.progressBar = null;
    target.rlNetwork = null;
    target.tvNetwork = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.tvCurrentWeather = null;
    target.tvCurrentTemperature = null;

    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;

    this.target = null;
  }
}
