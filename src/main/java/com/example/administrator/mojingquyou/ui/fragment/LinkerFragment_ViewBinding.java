/*
 * Binds and releases the linker fragment's view: the constructor looks up R.id.linker_friend_view
 * in source and assigns it to linkerView as a LinkerView, failing if it is missing. unbind clears
 * that field and the stored target.
 */
package com.example.administrator.mojingquyou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.LinkerView;

public class LinkerFragment_ViewBinding<T extends LinkerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LinkerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.linkerView = Utils.findRequiredViewAsType(source, R.id.linker_friend_view, "field 'linkerView'", LinkerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linkerView = null;

    this.target = null;
  }
}
