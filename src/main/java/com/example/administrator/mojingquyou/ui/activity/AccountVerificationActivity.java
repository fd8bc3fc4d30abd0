/*
 * Hosts the account verification screen. onCreate inflates the layout, fills the bound view field
 * and hands that view to an AccountVerificationPresenter kept in the inherited mPresenter field.
 * Leaving by back press plays a custom pair of transition animations.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.AccountVerificationPresenter;
import com.example.administrator.mojingquyou.ui.view.AccountVerificationView;

public class AccountVerificationActivity extends BaseActivity {

    @BindView(R.id.account_verification_view)
    AccountVerificationView accountVerificationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_verification);
        // Binding has to come after setContentView because the view is looked up in the inflated
        // layout. The returned unbinder is kept in the inherited field, and the presenter on the
        // next line receives the view found here.
        unbinder = ButterKnife.bind(this);
        mPresenter = new AccountVerificationPresenter(accountVerificationView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so it swaps the default animation used while this
        // activity finishes.
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }
}
