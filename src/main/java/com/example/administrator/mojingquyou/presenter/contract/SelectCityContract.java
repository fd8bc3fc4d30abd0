/*
 * Declares the presenter and view for choosing a city. Cities and history reach the View as String
 * lists through showData and showHistoryData. showMessage takes no text, unlike the message calls
 * of the other contracts.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;

import java.util.List;

/**
 * Description: 选择城市
 */

public interface SelectCityContract {
    interface Presenter extends BasePresenter {
        void getData();
    }

    interface View extends BaseView<Presenter> {

        void showProgress();

        void hideProgress();

        void showData(List<String> data);

        boolean isActive();

        void backPage();

        void showMessage();

        void showHistoryData(List<String> historyData);

        Context getSelectCityContext();
    }
}
