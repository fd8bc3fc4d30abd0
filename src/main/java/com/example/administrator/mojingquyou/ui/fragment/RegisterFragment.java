/*
 * Registration screen fragment that inflates fragment_register and wraps the bound RegisterView in
 * a RegisterPresenter kept as mPresenter. lazyFetchData only calls the base class, so nothing is
 * fetched when the page is shown.
 */
package com.example.administrator.mojingquyou.ui.fragment;

import android.view.LayoutInflater;

import butterknife.BindView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseFragment;
import com.example.administrator.mojingquyou.presenter.RegisterPresenter;
import com.example.administrator.mojingquyou.ui.view.RegisterView;

public class RegisterFragment extends BaseFragment {

    @BindView(R.id.view_register)
    RegisterView registerView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        mPresenter=new RegisterPresenter(registerView);
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
    }
}
