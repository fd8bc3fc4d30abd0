package com.example.administrator.mojingquyou.presenter;

import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.presenter.contract.NavigationContract;
import com.google.common.base.Preconditions;

/**
 * Presenter of the guide pages: the pages are static layouts, so getData only tells the view to
 * show them.
 */
public class NavigationPresenter extends RxPresenter implements NavigationContract.Presenter {

    NavigationContract.View mView;

    public NavigationPresenter(NavigationContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        getData();
    }

    @Override
    public void getData() {
        mView.showData();
    }
}
