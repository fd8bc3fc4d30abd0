/*
 * Connects the fields and click handlers of ResetPasswordView to views found in a source view,
 * following ButterKnife's binding pattern. The constructor looks up each required view by id,
 * stores it in the matching field, and sends clicks on the verification-code, reset and back views
 * to target.onClick. unbind reverses this by nulling the fields and clearing the three listeners.
 * The order is fixed: one construction, then at most one unbind.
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
import com.example.administrator.mojingquyou.widget.CountDownTimerButton;

public class ResetPasswordView_ViewBinding<T extends ResetPasswordView> implements Unbinder {
  protected T target;

  /**
   * The three view fields keep the clickable views so unbind can remove their listeners; the field
   * named view2131755170 holds tv_reset_btn.
   */
  private View view2131755170;

  private View view2131755564;

  private View view2131755583;

  @UiThread
  public ResetPasswordView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain every bound id.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_register_verification_code, "field 'etVerificationCode'", EditText.class);
    target.etResetPwd = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etResetPwd'", EditText.class);
    target.etResetConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_register_confirm_password, "field 'etResetConfirmPwd'", EditText.class);
    // Views that have both a field and a click handler are found once and then cast, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.tv_register_verification_code, "field 'tvVerificationCode' and method 'onClick'");
    target.tvVerificationCode = Utils.castView(view, R.id.tv_register_verification_code, "field 'tvVerificationCode'", CountDownTimerButton.class);
    view2131755564 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after an earlier one, so a
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_btn, "field 'tvResetBtn' and method 'onClick'");
    target.tvResetBtn = Utils.castView(view, R.id.tv_reset_btn, "field 'tvResetBtn'", TextView.class);
    view2131755170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivProgressBar = Utils.findRequiredViewAsType(source, R.id.iv_progress_bar, "field 'ivProgressBar'", ImageView.class);
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    target.tvPwdAgain = Utils.findRequiredViewAsType(source, R.id.tv_pwd_again, "field 'tvPwdAgain'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back view has only a click handler and no field, so it is found without a cast.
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
    // A second call throws because target was set to null on the first call; ResetPasswordView
    // nulls its unbinder after unbinding to avoid this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etVerificationCode = null;
    target.etResetPwd = null;
    target.etResetConfirmPwd = null;
    target.tvVerificationCode = null;
    target.tvResetBtn = null;
    target.ivProgressBar = null;
    target.tvPwd = null;
    target.tvPwdAgain = null;
    target.tvTitle = null;

    // Listeners are cleared so the views stop holding the anonymous listeners, which refer to
    // target.
    view2131755564.setOnClickListener(null);
    view2131755564 = null;
    view2131755170.setOnClickListener(null);
    view2131755170 = null;
    view2131755583.setOnClickListener(null);
    view2131755583 = null;

    this.target = null;
  }
}
