/*
 * Looks up a ViewPager and a LinearLayout in source and stores them on a NavigationView. unbind()
 * nulls both fields and the target, and throws if called again.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;

public class NavigationView_ViewBinding<T extends NavigationView> implements Unbinder {
  protected T target;

  /**
   * No clicks are bound here, so target does not need to be final and there are no stored views to
   * detach later.
   */
  @UiThread
  public NavigationView_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.navigation_vp, "field 'viewPager'", ViewPager.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.viewPoints, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.linearLayout = null;

    this.target = null;
  }
}
