/*
 * Links a ForgetPasswordActivity to its layout. The constructor locates the view by id and assigns
 * it to the activity's field, and unbind later nulls both that field and the stored activity. A
 * binding can be released only a single time.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.ui.view.ForgetPasswordView;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws if the id is absent or the view is not a ForgetPasswordView.
        target.forgetPasswordView = Utils.findRequiredViewAsType(source, R.id.forget_pwd_view, "field 'forgetPasswordView'", ForgetPasswordView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Target is null after the first unbind, so calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.forgetPasswordView = null;

        this.target = null;
    }
}
