/*
 * Looks up ScenicDetailActivity's title bar, collect icon, network panel, progress bar and frame
 * container, and routes taps on the collect icon, back text and share text into its single
 * onClick. Unbind clears the five fields, detaches the three listeners and then drops target, in
 * that order. After that the binding is spent, and a second unbind throws.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;

public class ScenicDetailActivity_ViewBinding<T extends ScenicDetailActivity> implements Unbinder {
  protected T target;

  private View view2131296520;

  private View view2131296518;

  private View view2131296519;

  @UiThread
  public ScenicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    // One lookup serves both the ivCollect field and the click handler; the description names both
    // uses, so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.iv_activity_scenic_collect, "field 'ivCollect' and method 'onClick'");
    // castView checks that the found view is an ImageView; a different widget under this id throws
    // instead of being assigned.
    target.ivCollect = Utils.castView(view, R.id.iv_activity_scenic_collect, "field 'ivCollect'", ImageView.class);
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlNetwork = Utils.findRequiredViewAsType(source, R.id.rl_network, "field 'rlNetwork'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    // The back and share views are held only by this binding, not by the activity, because they
    // are bound for clicks alone.
    view = Utils.findRequiredView(source, R.id.tv_activity_scenic_detail_back, "method 'onClick'");
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_scenic_share, "method 'onClick'");
    view2131296519 = view;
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
    // target is nulled at the end of unbind, so a repeated call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTitleBar = null;
    target.ivCollect = null;
    target.rlNetwork = null;
    target.progressBar = null;
    target.frameLayout = null;

    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;

    this.target = null;
  }
}
