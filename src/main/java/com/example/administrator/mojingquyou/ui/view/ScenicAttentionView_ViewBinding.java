/*
 * Binds a ScenicAttentionView's RecyclerView and title text and forwards back-button clicks to its
 * onClick(View). unbind() reverses this once.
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

public class ScenicAttentionView_ViewBinding<T extends ScenicAttentionView> implements Unbinder {
  protected T target;

  private View view2131296423;

  /**
   * The RecyclerView and title ids are required. A layout lacking either one fails before the back
   * listener is attached.
   */
  @UiThread
  public ScenicAttentionView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_activity_my_attention, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_back, "method 'onClick'");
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

    target.recyclerView = null;
    target.tvTitle = null;

    // The listener captures the target, so detaching it here is what stops the back view from
    // holding the target after unbind.
    view2131296423.setOnClickListener(null);
    view2131296423 = null;

    this.target = null;
  }
}
