/*
 * Connects a GroupView's fields to the views with matching ids under a source view. It also sends
 * the build-group button's clicks to target.onClick through a debouncing listener. unbind reverses
 * both and can succeed only once.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;

public class GroupView_ViewBinding<T extends GroupView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same button.
   */
  private View view2131755305;

  @UiThread
  public GroupView_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or is not of the given type; the quoted field name
    // appears in that error message.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_group, "field 'expandableListView'", ExpandableListView.class);
    target.ivProgressBar = Utils.findRequiredViewAsType(source, R.id.iv_progress_bar, "field 'ivProgressBar'", ImageView.class);
    target.rlGroupBuild = Utils.findRequiredViewAsType(source, R.id.rl_group_build, "field 'rlGroupBuild'", PercentRelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_build_group_btn, "method 'onClick'");
    view2131755305 = view;
    // The debouncing listener collapses rapid repeated taps into a single onClick.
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
    // target is set to null at the end of unbind, so a second call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandableListView = null;
    target.ivProgressBar = null;
    target.rlGroupBuild = null;

    // Removing the listener keeps the button from holding on to the anonymous listener, which
    // refers to target.
    view2131755305.setOnClickListener(null);
    view2131755305 = null;

    this.target = null;
  }
}
