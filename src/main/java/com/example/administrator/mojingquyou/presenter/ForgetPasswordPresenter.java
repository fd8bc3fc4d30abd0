/*
 * Validates a new password entered on the forgot-password screen and, if it passes, asks the
 * server to set it for the given phone number. The constructor binds itself to the view and keeps
 * the view's Context, which every later message uses to load string resources. confirm runs three
 * local checks in a fixed order, then sends the change-password request on an IO thread and
 * handles the reply on the main thread. Every exit path, local or remote, ends by re-enabling the
 * button and hiding the progress indicator.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.userBean.ChangePassword;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.ForgetPasswordContract;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.google.common.base.Preconditions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordPresenter extends RxPresenter
        implements ForgetPasswordContract.Presenter {

    private ForgetPasswordContract.View mView;
    private Context forgetPwdContext;

    public ForgetPasswordPresenter(ForgetPasswordContract.View view) {

        // Rejects a null view at once, so the presenter is never left holding a half-wired view.
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);

        forgetPwdContext = mView.getForgetPwdContext();
    }

    @Override
    public void getData() {

    }

    @Override
    public void confirm(final TextView btn) {

        String userPhone = mView.getPhone();
        String userPassword = mView.getPwd();
        String confirmPassword = mView.getConfirmPwd();

        // The pattern needs at least one character, so an empty password fails here with the
        // letters-or-digits message rather than the length one. "ab!123" also stops here.
        if (!userPassword.matches("^[A-Za-z0-9]+$")) {
            mView.showError(StringUtils.getString(forgetPwdContext, R.string.passwordIsNumberOrLetter));
            mView.setBtnState(btn, true);
            mView.hideProgress();
            return;
        }
        // Requires at least six characters: "abc12" (5) is rejected and "abc123" (6) passes.
        if ( StringUtils.length(userPassword) <= 5) {
            mView.showError(StringUtils.getString(forgetPwdContext, R.string.passwordLengthError));
            mView.setBtnState(btn, true);
            mView.hideProgress();
            return;
        }
        // Only reached after the format and length rules, so a mismatch message means the first
        // password is already valid.
        if (!userPassword.equals(confirmPassword)) {
            mView.showError(StringUtils.getString(forgetPwdContext, R.string.passwordDifferent));
            mView.setBtnState(btn, true);
            mView.hideProgress();
            return;
        }

        // Only the phone and the new password are sent; the confirmation never leaves the device.
        Subscription rxSubscription = RetrofitHelper.changePasswordObservable(userPhone, userPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChangePassword>() {
                    @Override
                    public void onCompleted() {

                        // The button is restored here rather than in onNext, so it is released for
                        // every result code, including one that shows nothing.
                        mView.setBtnState(btn, true);
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError(StringUtils.getString(forgetPwdContext, R.string.networkServiceError));
                        mView.setBtnState(btn, true);
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(ChangePassword changePassword) {
                        String type = changePassword.getType();

                        // Code "0" shows nothing; any code outside 0 to 3 is reported as a network
                        // or service error.
                        if(type.equals("0")){

                        }else if (type.equals("1")){
                            mView.changePwdSuccess();
                            mView.showMessage(StringUtils.getString(forgetPwdContext, R.string.changePwdSuccess));
                        }else if (type.equals("2")){
                            mView.showError(StringUtils.getString(forgetPwdContext, R.string.changePwdPhoneWithout));
                        }else if (type.equals("3")){
                            mView.showError(StringUtils.getString(forgetPwdContext, R.string.changePwdFail));
                        }else {
                            mView.showError(StringUtils.getString(forgetPwdContext, R.string.networkServiceError));
                        }
                    }
                });

        addSubscribe(rxSubscription);
    }
}
