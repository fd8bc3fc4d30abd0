/*
 * Wires an AccountVerificationActivity to its layout. The constructor finds one view by id under
 * the given root and stores it in the activity's field. unbind clears that field and drops the
 * activity reference, so the binding can be released only once.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.AccountVerificationView;

public class AccountVerificationActivity_ViewBinding<T extends AccountVerificationActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AccountVerificationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type; the quoted field name is used
        // in that error message.
        target.accountVerificationView = Utils.findRequiredViewAsType(source, R.id.account_verification_view, "field 'accountVerificationView'", AccountVerificationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.accountVerificationView = null;

        this.target = null;
    }
}
