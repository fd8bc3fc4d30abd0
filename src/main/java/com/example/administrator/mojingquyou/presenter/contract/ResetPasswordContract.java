/*
 * Declares the presenter and view for resetting a password. Its members match
 * ForgetPasswordContract except that success comes through resetPwdSuccess and the context through
 * getResetPwdContext.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;

public interface ResetPasswordContract {
    interface Presenter extends BasePresenter {
        void getData();
        void confirm(TextView view);
    }

    interface View extends BaseView<Presenter> {
        String getPhone();

        String getCode();

        String getPwd();

        String getConfirmPwd();

        void showProgress();

        void showMessage(String errorMsg);

        void resetPwdSuccess();

        void hideProgress();

        boolean isActive();

        void setBtnState(TextView view, boolean state);

        Context getResetPwdContext();
    }
}
