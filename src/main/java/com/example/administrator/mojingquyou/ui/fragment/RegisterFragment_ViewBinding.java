/*
 * Binds RegisterFragment's registerView to the layout view whose id is view_register, and nulls
 * that field on unbind so the fragment keeps no view after teardown.
 */
package com.example.administrator.mojingquyou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.RegisterView;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.registerView = Utils.findRequiredViewAsType(source, R.id.view_register, "field 'registerView'", RegisterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when called twice, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.registerView = null;

    this.target = null;
  }
}
