/*
 * Binds a FootprintView's title, a FrameLayout, a progress bar and a RecyclerView, and sends
 * back-button clicks to its onClick(View). unbind() undoes this and throws if it is called again.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;

public class FootprintView_ViewBinding<T extends FootprintView> implements Unbinder {
  protected T target;

  /**
   * Only the back view gets a listener, so this is the one reference unbind() must detach.
   */
  private View view2131296423;

  /**
   * The four field lookups run before the back listener is set. If any of their ids is missing,
   * binding stops before a listener is attached.
   */
  @UiThread
  public FootprintView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'frameLayout'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_footprint, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_back, "method 'onClick'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * When this returns, the target's four view fields are null and the back view no longer calls
   * onClick.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.frameLayout = null;
    target.progressBar = null;
    target.recyclerView = null;

    view2131296423.setOnClickListener(null);
    view2131296423 = null;

    this.target = null;
  }
}
