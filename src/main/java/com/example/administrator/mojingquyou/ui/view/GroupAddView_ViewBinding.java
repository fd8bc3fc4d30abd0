/*
 * Binds a GroupAddView's progress image, group name and count texts, confirm view, title and
 * rounded photo, and forwards clicks on the confirm and back views to its onClick(View). unbind()
 * clears the six fields and two listeners once.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;

public class GroupAddView_ViewBinding<T extends GroupAddView> implements Unbinder {
  protected T target;

  /**
   * Backs both tvGroupConfirm and its listener. Both come from the same findRequiredView result,
   * so they always refer to one widget.
   */
  private View view2131296479;

  private View view2131296423;

  /**
   * roundedImageView must be a RoundedImageView at round_group_photo. A plain ImageView at that id
   * makes the cast throw instead of binding.
   */
  @UiThread
  public GroupAddView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivProgressBar = Utils.findRequiredViewAsType(source, R.id.iv_progress_bar, "field 'ivProgressBar'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_group_count, "field 'tvGroupCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_group_add, "field 'tvGroupConfirm' and method 'onClick'");
    target.tvGroupConfirm = Utils.castView(view, R.id.tv_group_add, "field 'tvGroupConfirm'", TextView.class);
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.round_group_photo, "field 'roundedImageView'", RoundedImageView.class);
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
   * Nulling target.tvGroupConfirm does not detach that view's listener. The listener is removed
   * separately through view2131296479 below.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivProgressBar = null;
    target.tvGroupName = null;
    target.tvGroupCount = null;
    target.tvGroupConfirm = null;
    target.tvTitle = null;
    target.roundedImageView = null;

    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;

    this.target = null;
  }
}
