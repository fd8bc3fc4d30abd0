/*
 * Declares the presenter and view for the user footprint screen. getData takes no arguments, and
 * showData receives its result as a single String rather than a list.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;

/**
 * Description: 用户足迹
 **/

public interface FootprintContract {
    interface Presenter extends BasePresenter {

        void getData();
    }

    interface View extends BaseView<Presenter> {

        void showProgress();

        void hideProgress();

        void showData(String data);

        boolean isActive();

        Context getFootprintContext();

        void goBack();
    }
}
