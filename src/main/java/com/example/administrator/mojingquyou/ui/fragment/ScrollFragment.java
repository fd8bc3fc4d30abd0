/*
 * Fragment that inflates fragment_scroll, wraps the bound ScrollFragmentView in a
 * ScrollFragmentPresenter, and asks that presenter for data when the base class triggers lazy
 * loading.
 */
package com.example.administrator.mojingquyou.ui.fragment;

import android.view.LayoutInflater;

import butterknife.BindView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseFragment;
import com.example.administrator.mojingquyou.presenter.ScrollFragmentPresenter;
import com.example.administrator.mojingquyou.ui.view.ScrollFragmentView;

public class ScrollFragment extends BaseFragment {

    @BindView(R.id.fragment_scroll_view)
    ScrollFragmentView scrollFragmentView;

    /**
     * Takes no arguments, so each call returns a fresh fragment with no Bundle set.
     */
    public static ScrollFragment newInstance(){
        return new ScrollFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_scroll;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        mPresenter=new ScrollFragmentPresenter(scrollFragmentView);
    }

    @Override
    protected void lazyFetchData() {
        // The base hook runs first, and then the presenter created in initView loads the data, so
        // initView must already have run.
        super.lazyFetchData();
        ((ScrollFragmentPresenter)mPresenter).getData();
    }
}
