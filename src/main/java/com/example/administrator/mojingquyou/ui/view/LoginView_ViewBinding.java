/*
 * Binds a LoginView's account and password inputs, progress image and login view, and forwards
 * clicks on six views to the target's single onClick(View). Those six are login, fast register,
 * forgot password and the iv_qq_login, iv_weibo_login and iv_wechat_login icons. Only the login
 * view is both a field and a click target, and the other five reach the target only as the View
 * passed to onClick. unbind() clears four fields and six listeners, once.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;

public class LoginView_ViewBinding<T extends LoginView> implements Unbinder {
  protected T target;

  /**
   * One stored View per listener, six in all. This set must match the detach calls in unbind(), or
   * a listener that captures the target outlives the binding.
   */
  private View view2131296575;

  private View view2131296576;

  private View view2131296577;

  private View view2131296578;

  private View view2131296580;

  private View view2131296579;

  /**
   * All nine ids must be present in source. For example, a layout without iv_wechat_login throws
   * on the last lookup after the other five listeners are already attached.
   */
  @UiThread
  public LoginView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'editAccount'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'editPassword'", EditText.class);
    target.ivProgressBar = Utils.findRequiredViewAsType(source, R.id.iv_progress_bar, "field 'ivProgressBar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fast_register, "method 'onClick'");
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'onClick'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo_login, "method 'onClick'");
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onClick'");
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Each view gets the same two steps, detach the listener and then drop the reference. Leaving
   * one out would let that view keep calling onClick on a target whose fields are already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editAccount = null;
    target.editPassword = null;
    target.ivProgressBar = null;
    target.tvLogin = null;

    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;

    this.target = null;
  }
}
