/*
 * Declares the presenter and view for changing a forgotten password. confirm takes the button
 * TextView, and setBtnState takes a TextView and a flag. Phone, code and both passwords are
 * exposed by view getters, and success is reported through changePwdSuccess.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;

public interface ForgetPasswordContract {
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

        void changePwdSuccess();

        void hideProgress();

        boolean isActive();

        void setBtnState(TextView view, boolean state);

        Context getForgetPwdContext();
    }
}
