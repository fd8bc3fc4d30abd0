/*
 * Wires the back view of RegisterProtocolActivity to its onClick through a debouncing listener,
 * which lets rapid repeated taps through only once. The view is kept so that unbind can detach
 * that listener again.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;

public class RegisterProtocolActivity_ViewBinding<T extends RegisterProtocolActivity> implements Unbinder {
  protected T target;

  private View view2131296423;

  @UiThread
  public RegisterProtocolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_activity_back, "method 'onClick'");
    // The anonymous listener captures target; unbind detaches it through this reference, so no
    // click reaches the activity after the binding is cleared.
    view2131296423 = view;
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

    view2131296423.setOnClickListener(null);
    view2131296423 = null;

    this.target = null;
  }
}
