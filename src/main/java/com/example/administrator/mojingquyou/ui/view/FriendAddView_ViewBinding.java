/*
 * Connects a FriendAddView to the views of its inflated layout. The constructor assigns each
 * required view to its field and sends clicks on the add button and the back view to
 * target.onClick through DebouncingOnClickListener. Both clickable views are held so that unbind
 * can clear their listeners. unbind then nulls all bound fields and the target, so a second call
 * throws IllegalStateException.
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

public class FriendAddView_ViewBinding<T extends FriendAddView> implements Unbinder {
  protected T target;

  private View view2131755241;

  private View view2131755583;

  @UiThread
  public FriendAddView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing or the view has another type; the quoted text names
    // the field in the error.
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.round_friend_photo, "field 'roundedImageView'", RoundedImageView.class);
    target.tvFriendName = Utils.findRequiredViewAsType(source, R.id.tv_friend_name, "field 'tvFriendName'", TextView.class);
    target.tvFriendSex = Utils.findRequiredViewAsType(source, R.id.tv_friend_sex_info, "field 'tvFriendSex'", TextView.class);
    target.tvFriendSign = Utils.findRequiredViewAsType(source, R.id.tv_friend_sign_info, "field 'tvFriendSign'", TextView.class);
    // The add button is looked up once and is used both for the tvFriendAdd field and for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_friend_add, "field 'tvFriendAdd' and method 'onClick'");
    target.tvFriendAdd = Utils.castView(view, R.id.tv_friend_add, "field 'tvFriendAdd'", TextView.class);
    view2131755241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivProgressBar = Utils.findRequiredViewAsType(source, R.id.iv_progress_bar, "field 'ivProgressBar'", ImageView.class);
    // The back view is bound only for its click and has no field on the target.
    view = Utils.findRequiredView(source, R.id.tv_activity_back, "method 'onClick'");
    view2131755583 = view;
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
    // The target is nulled at the end of a successful unbind, so this check stops a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundedImageView = null;
    target.tvFriendName = null;
    target.tvFriendSex = null;
    target.tvFriendSign = null;
    target.tvFriendAdd = null;
    target.tvTitle = null;
    target.ivProgressBar = null;

    // Clearing the listeners drops each view's reference to the target.
    view2131755241.setOnClickListener(null);
    view2131755241 = null;
    view2131755583.setOnClickListener(null);
    view2131755583 = null;

    this.target = null;
  }
}
