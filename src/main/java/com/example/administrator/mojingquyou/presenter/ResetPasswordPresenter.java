/*
 * Checks the confirmation password and sends phone, password and confirmation to the reset
 * endpoint, showing the server's answer through the view. Only the confirmation value is checked
 * here; the first password is sent as the view reports it. The button passed to confirm is
 * re-enabled with setBtnState(btn, true) and the progress is hidden on each way out: a failed
 * check, onError, or onCompleted after a normal reply. getData does nothing.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.userBean.ResetPassword;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.ResetPasswordContract;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.google.common.base.Preconditions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPasswordPresenter extends RxPresenter implements ResetPasswordContract.Presenter{

    /**
     * Set once in the constructor; checkNotNull makes a null view fail with a
     * NullPointerException.
     */
    private ResetPasswordContract.View mView;
    /**
     * Read from the view once, after setPresenter, and used for every message lookup.
     */
    private Context resetPwdContext;

    public ResetPasswordPresenter(ResetPasswordContract.View view) {
        this.mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        resetPwdContext = mView.getResetPwdContext();
    }

    @Override
    public void getData() {

    }

    @Override
    public void confirm(final TextView btn) {
        String userPhone = mView.getPhone();
        String userPassword = mView.getPwd();
        String confirmPassword = mView.getConfirmPwd();
        // The confirmation value must be letters or digits only, and then at least 6 characters
        // long. An empty value fails the pattern first. A rejection here gives the button back and
        // hides the progress, as the request's end does.
        if (!confirmPassword.matches("^[A-Za-z0-9]+$")) {
            mView.showError(StringUtils.getString(resetPwdContext, R.string.passwordIsNumberOrLetter));
            mView.setBtnState(btn, true);
            mView.hideProgress();
        } else if (StringUtils.length(confirmPassword) <= 5) {
            mView.showError(StringUtils.getString(resetPwdContext, R.string.passwordLengthError));
            mView.setBtnState(btn, true);
            mView.hideProgress();
        } else {
            // The call runs on the io scheduler and the callbacks on the main thread, so the view
            // methods are called on the UI thread.
            Subscription subscribe = RetrofitHelper.resetPasswordObservable(userPhone, userPassword, confirmPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResetPassword>() {
                        // Under the Rx contract onCompleted follows onNext only when there is no
                        // error, so onError has to restore the button and progress itself.
                        @Override
                        public void onCompleted() {
                            mView.setBtnState(btn, true);
                            mView.hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport failure shows the same message as an unknown type code.
                            mView.showError(StringUtils.getString(resetPwdContext, R.string.resetPwdFail));
                            mView.setBtnState(btn, true);
                            mView.hideProgress();
                        }

                        @Override
                        public void onNext(ResetPassword resetPassword) {
                            // Type "1" first tells the view of success and then shows the message;
                            // "2" and "3" have their own errors, and any other value except "0"
                            // shows the general failure.
                            String type = resetPassword.getType();
                            if (type.equals("0")){
                                // type 0: nothing is shown
                            }else if (type.equals("1")) {
                                mView.resetPwdSuccess();
                                mView.showMessage(StringUtils.getString(resetPwdContext, R.string.resetPwdSuccess));
                            } else if (type.equals("2")) {
                                mView.showError(StringUtils.getString(resetPwdContext, R.string.resetNumber));
                            } else if (type.equals("3")) {
                                mView.showError(StringUtils.getString(resetPwdContext, R.string.resetPwdError));
                            } else {
                                mView.showError(StringUtils.getString(resetPwdContext, R.string.resetPwdFail));
                            }
                        }
                    });
            // Only reached when the check passes, so a rejected password adds no subscription.
            addSubscribe(subscribe);
        }
    }
}
