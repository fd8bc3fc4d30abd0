/*
 * Declares the presenter and view for registering an account. register takes no arguments, and
 * phone, code, password and confirmation are exposed by view getters. backPage here receives a
 * LoginUser, unlike the argumentless backPage of the other contracts.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;
import com.example.administrator.mojingquyou.model.bean.userBean.LoginUser;

public interface RegisterContract {
    interface Presenter extends BasePresenter {
        void register();
    }

    interface View extends BaseView<Presenter> {
        void backPage(LoginUser loginUser);

        void showRegisterMassage(String message);

        String getUserPassword();

        String getUserPhone();

        String getUserCode();

        String getConfirmPassword();

        void showProgress();

        void hideProgress();

        boolean isActive();

        Context getRegisterContext();
    }
}
