/*
 * Looks up fragment_scroll_view as a ScrollFragmentView and stores it in ScrollFragment's
 * scrollFragmentView on construction. On unbind it nulls that field and then its own target.
 */
package com.example.administrator.mojingquyou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.ScrollFragmentView;

public class ScrollFragment_ViewBinding<T extends ScrollFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ScrollFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.scrollFragmentView = Utils.findRequiredViewAsType(source, R.id.fragment_scroll_view, "field 'scrollFragmentView'", ScrollFragmentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The field is cleared before target so the fragment lets go of its view; the null target then
    // blocks a second unbind.
    target.scrollFragmentView = null;

    this.target = null;
  }
}
