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
         * Takes the nickname, gender and icon URL of the third-party sign-in. Phone and passwords
         * come from the view getters.
         */
        void next(String userName, String gender, String iconUrl);
    }

    interface View extends BaseView<Presenter> {
        String getUserPhone();

        String getUserPassword();

        String getConfirmPassword();

        String getUserCode();

        boolean isActive();

        void backPage();

        void showMessage(String message);

        Context getAccountVerificationContext();
    }
}
