/*
 * Declares the presenter and view for the navigation screen; getData and showData take no
 * arguments, and the View adds only isActive and its Context.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;

public interface NavigationContract {

    interface Presenter extends BasePresenter {
        void getData();
    }

    interface View extends BaseView<Presenter> {

        void showData();

        boolean isActive();

        Context getNavigationContext();
    }
}
