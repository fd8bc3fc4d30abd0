/*
 * Checks the password fields a registration view reports, sends the phone and password to the
 * server off the main thread, and turns the server's type code into a message for the view. The
 * constructor binds the view to this presenter and keeps the view's Context, which every message
 * lookup and the preferences write use. The checks run in a fixed order (pattern, length, match)
 * and only the first one that fails is reported, with no request made. On type "1" the returned
 * user's fields are written to the "user" preferences and the user is passed to the view. The
 * request's Subscription goes to addSubscribe from RxPresenter.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.userBean.LoginUser;
import com.example.administrator.mojingquyou.model.bean.userBean.Register;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.RegisterContract;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.google.common.base.Preconditions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter extends RxPresenter implements RegisterContract.Presenter {

    /**
     * Set once in the constructor and never null after it, because checkNotNull throws a
     * NullPointerException on a null view.
     */
    RegisterContract.View mView;
    /**
     * Holds only the latest request, so each register call that passes the checks replaces the
     * previous reference.
     */
    private Subscription subscription;
    private Context registerContext;

    public RegisterPresenter(RegisterContract.View view) {
        this.mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        // The Context is read once here, after setPresenter, so all later message lookups use the
        // Context the view gave at construction.
        registerContext = mView.getRegisterContext();
    }

    @Override
    public void register() {
        String userPhone = mView.getUserPhone();
        String userPassword = mView.getUserPassword();
        String confirmPassword = mView.getConfirmPassword();

        // The pattern needs one or more ASCII letters or digits, so an empty password fails here
        // and gets this message rather than the length message; "abc12!" also fails here.
        if (!userPassword.matches("^[A-Za-z0-9]+$")) {
            mView.showRegisterMassage(StringUtils.getString(registerContext, R.string.passwordIsNumberOrLetter));
        } else if (StringUtils.length(userPassword) <= 5) {
            mView.showRegisterMassage(StringUtils.getString(registerContext, R.string.passwordLengthError));
        } else if (!userPassword.equals(confirmPassword)) {
            mView.showRegisterMassage(StringUtils.getString(registerContext, R.string.passwordDifferent));
        } else {
            // subscribeOn moves the network call to the io scheduler, and observeOn brings the
            // callbacks back to the main thread, where the view methods are called.
            subscription = RetrofitHelper.registerObservable(userPhone, userPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Register>() {
                        // Nothing is done on completion; onNext and onError do all the handling.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("register", "onError: " + e);
                            // A transport failure shows the same message as server types "2" and
                            // "4".
                            mView.showRegisterMassage(StringUtils.getString(registerContext, R.string.networkServiceError));
                        }

                        @Override
                        public void onNext(Register register) {
                            // The type is compared as a string; a value other than "1" to "4"
                            // shows nothing.
                            String type = register.getType();
                            if (type.equals("1")) {//注册成功
                                mView.showRegisterMassage(StringUtils.getString(registerContext, R.string.registerSuccess));
                                // Only on "1" is the returned user stored and handed on to the
                                // profile page.
                                LoginUser user = register.getUser();
                                // Stored as AccountVerificationPresenter does, so the new user is
                                // logged in and the profile screen opened next sends this user's id.
                                SharedPreferences.Editor edit = SharedPreferencesUtil.getSharedPreferences(registerContext, "user").edit();
                                // The "userPhone" key takes the user_name field from the response.
                                edit.putString("userPhone", user.getUser_name());
                                edit.putString("nickname", user.getNickname());
                                edit.putString("user_id", user.getUser_id());
                                edit.putString("user_age", user.getUser_age());
                                edit.putString("user_gender", user.getUser_gender());
                                edit.putString("user_description", user.getUser_description());
                                edit.putString("user_icon_url", user.getUser_icon_url());
                                edit.putString("user_origin_id", user.getUser_origin_id());
                                // apply writes to disk in the background, but the new values can
                                // be read from these preferences as soon as it returns, before
                                // backPage runs.
                                edit.apply();
                                // The same user object is also passed straight to the view.
                                mView.backPage(user);
                            } else if (type.equals("2")) {
                                mView.showRegisterMassage(StringUtils.getString(registerContext, R.string.networkServiceError));
                            } else if (type.equals("3")) {//号码已存在
                                mView.showRegisterMassage(StringUtils.getString(registerContext, R.string.registerAlready));
                            } else if (type.equals("4")) {
                                mView.showRegisterMassage(StringUtils.getString(registerContext, R.string.networkServiceError));
                            }
                        }
                    });
            // Only reached when a request was built; a rejected password creates no subscription.
            addSubscribe(subscription);
        }
    }
}
