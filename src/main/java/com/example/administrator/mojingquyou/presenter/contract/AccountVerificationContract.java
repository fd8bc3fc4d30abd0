package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;

/**
 * Pairs the presenter and view for account verification. BasePresenter is used raw here, without a
 * view type argument.
 */
public interface AccountVerificationContract {
    interface Presenter extends BasePresenter {
        void getData();
        /**
         * Phone, password and code are passed as arguments, even though the view also has getters
         * for them.
         */
        void next(String phone, String pwd, String code);
    }

    interface View extends BaseView<Presenter> {
        String getUserPhone();

        String getUserPassword();

        String getConfirmPassword();

        String getUserCode();

        boolean isActive();

        void backPage();

        void showMessage(String activity);

        Context getAccountVerificationContext();
    }
}
