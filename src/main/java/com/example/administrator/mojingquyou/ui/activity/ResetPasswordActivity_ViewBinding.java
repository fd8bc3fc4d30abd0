/*
 * Binds the view with id reset_pwd_view to the target's resetPasswordView field and clears it
 * again on unbind.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.ResetPasswordView;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a ResetPasswordView.
    target.resetPasswordView = Utils.findRequiredViewAsType(source, R.id.reset_pwd_view, "field 'resetPasswordView'", ResetPasswordView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resetPasswordView = null;

    this.target = null;
  }
}
