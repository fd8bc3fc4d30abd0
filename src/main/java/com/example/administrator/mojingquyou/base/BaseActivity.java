/*
 * Base activity whose onDestroy cancels the presenter's Rx subscriptions when it is an RxPresenter
 * and releases the ButterKnife bindings.
 */
package com.example.administrator.mojingquyou.base;

import android.support.v7.app.AppCompatActivity;

import butterknife.Unbinder;

/**
 * 子类在onCreate中设置布局后赋值unbinder（ButterKnife.bind）和mPresenter。
 */
public class BaseActivity extends AppCompatActivity {

    protected BasePresenter mPresenter;
    protected Unbinder unbinder;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter instanceof RxPresenter) {
            ((RxPresenter) mPresenter).unSubscribe();
        }
        // Stays null in subclasses that never call ButterKnife.bind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
