/*
 * Binds a ScrollFragmentView's photo, nickname and signature views, two tab-and-pager pairs, the
 * rlCompleteLogin and rlWithoutLogin layouts and several action rows, and routes clicks on eight
 * views to the target's single onClick(View). Photo, nickname, signature and add-friend are both
 * fields and click targets. Settings, ll_group_build, ll_share and ll_erweima are click-only. Both
 * alternative layouts are required lookups, so the layout must contain both of them. unbind()
 * clears eleven fields and eight listeners and throws on a second call.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;

public class ScrollFragmentView_ViewBinding<T extends ScrollFragmentView> implements Unbinder {
  protected T target;

  /**
   * There are eight stored views, one per listener. The first three and view2131296596 are the
   * same objects as the target's ivMinePhoto, tvMineNickname, tvMineSign and llAddFriend.
   */
  private View view2131296590;

  private View view2131296592;

  private View view2131296593;

  private View view2131296596;

  private View view2131296591;

  private View view2131296595;

  private View view2131296597;

  private View view2131296598;

  /**
   * Main thread only. The photo is cast to RoundedImageView, so an ordinary ImageView at
   * iv_mine_photo makes binding throw. As another example, if tab_login were missing, the photo,
   * nickname and signature listeners would already be attached when the lookup failed.
   */
  @UiThread
  public ScrollFragmentView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_mine_photo, "field 'ivMinePhoto' and method 'onClick'");
    target.ivMinePhoto = Utils.castView(view, R.id.iv_mine_photo, "field 'ivMinePhoto'", RoundedImageView.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_name, "field 'tvMineNickname' and method 'onClick'");
    target.tvMineNickname = Utils.castView(view, R.id.tv_mine_name, "field 'tvMineNickname'", TextView.class);
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_personalized_sign, "field 'tvMineSign' and method 'onClick'");
    target.tvMineSign = Utils.castView(view, R.id.tv_mine_personalized_sign, "field 'tvMineSign'", TextView.class);
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivProgressBar = Utils.findRequiredViewAsType(source, R.id.iv_progress_bar, "field 'ivProgressBar'", ImageView.class);
    // The two TabLayout and ViewPager pairs are stored separately, and no tab is linked to a pager
    // here.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_mine_friend, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_mine_friend, "field 'viewPager'", ViewPager.class);
    target.loginTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_login, "field 'loginTabLayout'", TabLayout.class);
    target.loginViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_login, "field 'loginViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_add_friend, "field 'llAddFriend' and method 'onClick'");
    target.llAddFriend = Utils.castView(view, R.id.ll_add_friend, "field 'llAddFriend'", LinearLayout.class);
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both alternative layouts are stored together. Choosing which one shows is not done in this
    // binder.
    target.rlCompleteLogin = Utils.findRequiredViewAsType(source, R.id.rl_complete_login, "field 'rlCompleteLogin'", RelativeLayout.class);
    target.rlWithoutLogin = Utils.findRequiredViewAsType(source, R.id.rl_without_login, "field 'rlWithoutLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_settings, "method 'onClick'");
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_build, "method 'onClick'");
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_erweima, "method 'onClick'");
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the eleven fields, then detaches the eight listeners in binding order. A new click view
   * needs its field declaration, its assignment and its detach here, or that view keeps a listener
   * that still holds the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMinePhoto = null;
    target.tvMineNickname = null;
    target.tvMineSign = null;
    target.ivProgressBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.loginTabLayout = null;
    target.loginViewPager = null;
    target.llAddFriend = null;
    target.rlCompleteLogin = null;
    target.rlWithoutLogin = null;

    // Each detach is followed by dropping the stored View, so after unbind the binder holds
    // neither views nor the target.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;

    this.target = null;
  }
}
