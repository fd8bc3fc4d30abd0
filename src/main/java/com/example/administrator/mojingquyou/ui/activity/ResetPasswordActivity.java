/*
 * Hosts the password change screen. It inflates the layout, binds resetPasswordView and passes
 * that view to a new ResetPasswordPresenter stored in mPresenter; leaving plays the shared back
 * transition.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.ResetPasswordPresenter;
import com.example.administrator.mojingquyou.ui.view.ResetPasswordView;

/**
 * Change of password while logged in.
 */
public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.reset_pwd_view)
    ResetPasswordView resetPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        unbinder = ButterKnife.bind(this);
        // Must follow bind, because before it resetPasswordView is still null and the presenter
        // would receive null.
        mPresenter = new ResetPasswordPresenter(resetPasswordView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same enter/exit animation pair as the app's other back navigations.
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }
}
