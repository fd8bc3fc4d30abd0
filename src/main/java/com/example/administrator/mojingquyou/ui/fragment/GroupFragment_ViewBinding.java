/*
 * Binds and releases this fragment's views: the constructor finds R.id.group_view in source and
 * assigns it to groupView as a GroupView, failing if it is missing. unbind clears that field and
 * the stored target.
 */
package com.example.administrator.mojingquyou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.GroupView;

public class GroupFragment_ViewBinding<T extends GroupFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GroupFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.groupView = Utils.findRequiredViewAsType(source, R.id.group_view, "field 'groupView'", GroupView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupView = null;

    this.target = null;
  }
}
