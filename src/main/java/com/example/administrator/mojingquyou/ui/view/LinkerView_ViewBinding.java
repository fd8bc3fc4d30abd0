/*
 * Connects LinkerView's @BindView fields and its @OnClick method to views in the inflated layout,
 * and clears them again on unbind. The constructor looks up each required view by id, throwing if
 * one is missing or of the wrong type, and routes taps on the add-friend button to target.onClick
 * through a debouncing listener. unbind nulls the fields and the listener and may be called only
 * once.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;

public class LinkerView_ViewBinding<T extends LinkerView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener the constructor set on this button.
   */
  private View view2131755310;

  @UiThread
  public LinkerView_ViewBinding(final T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view_linker, "field 'listView'", ListView.class);
    target.rlFriendAdd = Utils.findRequiredViewAsType(source, R.id.rl_friend_add, "field 'rlFriendAdd'", PercentRelativeLayout.class);
    target.ivProgressBar = Utils.findRequiredViewAsType(source, R.id.iv_progress_bar, "field 'ivProgressBar'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_friend_btn, "method 'onClick'");
    view2131755310 = view;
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

    target.listView = null;
    target.rlFriendAdd = null;
    target.ivProgressBar = null;

    view2131755310.setOnClickListener(null);
    view2131755310 = null;

    this.target = null;
  }
}
