/*
 * Assigns LoginFragment's loginView from the fragment's view on construction and clears it on
 * unbind. Construction throws at once if login_view is absent or is not a LoginView.
 */
package com.example.administrator.mojingquyou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.LoginView;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LoginFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.loginView = Utils.findRequiredViewAsType(source, R.id.login_view, "field 'loginView'", LoginView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginView = null;

    this.target = null;
  }
}
