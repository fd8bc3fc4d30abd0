/*
 * Shows the forgotten-password screen: binds activity_forget_password, then hands
 * forgetPasswordView to a new ForgetPasswordPresenter kept in mPresenter. Back finishes the
 * activity with the slide-out animation.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.ForgetPasswordPresenter;
import com.example.administrator.mojingquyou.ui.view.ForgetPasswordView;

/**
 * Forgotten password: SMS code, then a new password.
 */
public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.forget_pwd_view)
    ForgetPasswordView forgetPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // forgetPasswordView is null until this runs, so the presenter must be created after it.
        unbinder = ButterKnife.bind(this);
        mPresenter = new ForgetPasswordPresenter(forgetPasswordView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so it replaces the default exit animation.
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }
}
