/*
 * Binds the account verification screen: the title, the phone field, the countdown code button,
 * and the code, password and confirm-password fields. Taps on the code button, the back text and
 * the confirm text all go to the view's single onClick(View). Unbind clears the six fields and
 * detaches the three listeners, so no references into the layout remain.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.widget.CountDownTimerButton;

public class AccountVerificationView_ViewBinding<T extends AccountVerificationView> implements Unbinder {
  protected T target;

  private View view2131296427;

  private View view2131296423;

  private View view2131296430;

  @UiThread
  public AccountVerificationView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'editPhone'", EditText.class);
    // The code button is both a field and a click source, so one lookup feeds both; castView
    // requires it to be a CountDownTimerButton.
    view = Utils.findRequiredView(source, R.id.tv_register_verification_code, "field 'tvVerificationCode' and method 'onClick'");
    target.tvVerificationCode = Utils.castView(view, R.id.tv_register_verification_code, "field 'tvVerificationCode'", CountDownTimerButton.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three fields use ids prefixed et_register_ rather than names matching their field
    // names: et_register_verification_code, et_register_password and et_register_confirm_password.
    target.etAccountVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_register_verification_code, "field 'etAccountVerificationCode'", EditText.class);
    target.etAccountVerificationPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etAccountVerificationPassword'", EditText.class);
    target.etAccountVerificationConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_register_confirm_password, "field 'etAccountVerificationConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_back, "method 'onClick'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_verification_confirm, "method 'onClick'");
    view2131296430 = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.editPhone = null;
    target.tvVerificationCode = null;
    target.etAccountVerificationCode = null;
    target.etAccountVerificationPassword = null;
    target.etAccountVerificationConfirmPassword = null;

    // Each listener is detached before its reference is dropped, because only this binding holds
    // the three click-only views.
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;

    this.target = null;
  }
}
