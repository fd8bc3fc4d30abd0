/*
 * Declares the presenter and view for signing in with an account and password or with three
 * third-party sign-ins. Credentials are exposed by getUserAccount and getUserPassword. A completed
 * third-party sign-in is handed on through accountVerification, whose three values match the
 * arguments of AccountVerificationContract.Presenter.next.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;

public interface LoginContract {
    interface Presenter extends BasePresenter {
        void login(TextView btn);

        void authQQLogin();

        void authWeChatLogin();

        void authWeiBoLogin();
    }

    interface View extends BaseView<LoginContract.Presenter> {
        String getUserAccount();

        String getUserPassword();

        void showProgress();

        void showLoginMassage(String message);

        void showUserMessage(String massage);

        /**
         * Takes the same TextView type as login's btn parameter, plus a flag.
         */
        void loginBtnState(TextView view, boolean isAutoLoginState);

        void backPage();

        /**
         * Name, gender and icon URL of a completed third-party sign-in.
         */
        void accountVerification(String name, String gender, String iconurl);

        void hideProgress();

        boolean isActive();

        Context getLoginContext();
    }
}
