/*
 * Declares the presenter and view for the main screen; the Presenter adds no methods, and the View
 * offers isActive, its Context and showAnim.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;

public interface MainContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {
        boolean isActive();

        Context getMainContext();

        void showAnim();
    }
}
