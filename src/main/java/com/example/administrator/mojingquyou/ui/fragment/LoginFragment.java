/*
 * Login screen fragment that inflates fragment_login and wraps the bound LoginView in a
 * LoginPresenter kept as mPresenter. lazyFetchData only defers to the base class, so no data is
 * loaded when the page first shows.
 */
package com.example.administrator.mojingquyou.ui.fragment;

import android.view.LayoutInflater;

import butterknife.BindView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseFragment;
import com.example.administrator.mojingquyou.presenter.LoginPresenter;
import com.example.administrator.mojingquyou.ui.view.LoginView;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.login_view)
    LoginView loginView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        mPresenter=new LoginPresenter(loginView);
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
    }
}
