/*
 * Base fragment that inflates getLayout, binds ButterKnife to the new view and then calls
 * initView. lazyFetchData runs once per created view, the first time the fragment is both resumed
 * and visible to the user. hasFetchData guards that single call, and onDestroyView resets it while
 * also cancelling RxPresenter subscriptions and unbinding the views.
 */
package com.example.administrator.mojingquyou.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 布局由getLayout给出；initView在绑定之后调用（子类在此创建mPresenter）；
 * lazyFetchData在界面首次对用户可见时调用一次（视图重建后再次调用）。
 */
public abstract class BaseFragment extends Fragment {

    protected BasePresenter mPresenter;
    protected Unbinder unbinder;

    // 当前视图是否已加载过数据
    private boolean hasFetchData;

    protected abstract int getLayout();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(inflater);
        return view;
    }

    protected void initView(LayoutInflater inflater) {
    }

    protected void lazyFetchData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyFetchDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is resumed or has a view; in that case nothing
        // happens here and onResume makes the call later.
        if (isVisibleToUser && isResumed()) {
            lazyFetchDataIfVisible();
        }
    }

    private void lazyFetchDataIfVisible() {
        // getView() is null before onCreateView or after the view is destroyed; the flag is set
        // before calling so a nested visibility change cannot fetch twice.
        if (!hasFetchData && getUserVisibleHint() && getView() != null) {
            hasFetchData = true;
            lazyFetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so the next view created for this fragment loads its data again.
        hasFetchData = false;
        if (mPresenter instanceof RxPresenter) {
            ((RxPresenter) mPresenter).unSubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
