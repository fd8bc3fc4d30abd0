/*
 * Connects the registration layout's views to RegisterView's fields and sends clicks from the
 * register button, the code button and the protocol text to RegisterView.onClick. unbind reverses
 * all of this. The constructor finds each id under source, casting where a field needs a specific
 * type, and remembers the three clickable views so their listeners can be removed later. The
 * target field stays set until unbind, which may run once; a second call throws.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.widget.CountDownTimerButton;

public class RegisterView_ViewBinding<T extends RegisterView> implements Unbinder {
    /**
     * Set while the bindings are live; unbind clears it last.
     */
    protected T target;

    /**
     * These are kept separately because unbind nulls the target's fields before detaching
     * listeners, and the protocol text has no target field at all.
     */
    private View viewBtnRegister;
    private View viewTvRegisterVerificationCode;
    private View viewTvRegisterContent;

    @UiThread
    public RegisterView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, with the given description, if the
        // id is missing or the view has another type. Each of these ids must therefore be in the
        // layout.
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'editPhone'", EditText.class);
        target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_verification_code, "field 'etRegisterCode'", EditText.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'editPassword'", EditText.class);
        target.etRegisterConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_register_confirm_password, "field 'etRegisterConfirmPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        viewBtnRegister = view;
        // Debouncing drops a click that lands before the previous click's dispatch resets. Two
        // register clicks landing that close together start only one code check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
        target.tvCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCodeTitle'", TextView.class);
        target.tvPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwdTitle'", TextView.class);
        target.tvPwdAgainTitle = Utils.findRequiredViewAsType(source, R.id.tv_pwd_again, "field 'tvPwdAgainTitle'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox_register_protocol, "field 'checkBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_register_verification_code, "field 'tvRegisterVerificationCode' and method 'onClick'");
        // Typed as CountDownTimerButton, so the view at this id must be one. RegisterView calls
        // startCountDown on it.
        target.tvRegisterVerificationCode = Utils.castView(view, R.id.tv_register_verification_code, "field 'tvRegisterVerificationCode'", CountDownTimerButton.class);
        viewTvRegisterVerificationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Click source only: no field on the target receives the protocol text.
        view = Utils.findRequiredView(source, R.id.tv_register_content, "method 'onClick'");
        viewTvRegisterContent = view;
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

        // Nulls all eleven view fields on the target.
        target.editPhone = null;
        target.etRegisterCode = null;
        target.editPassword = null;
        target.etRegisterConfirmPassword = null;
        target.btnRegister = null;
        target.tvPhoneTitle = null;
        target.tvCodeTitle = null;
        target.tvPwdTitle = null;
        target.tvPwdAgainTitle = null;
        target.checkBox = null;
        target.tvRegisterVerificationCode = null;

        // Removing the listeners ends each view's hold on the target through them.
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
        viewTvRegisterVerificationCode.setOnClickListener(null);
        viewTvRegisterVerificationCode = null;
        viewTvRegisterContent.setOnClickListener(null);
        viewTvRegisterContent = null;

        this.target = null;
    }
}
