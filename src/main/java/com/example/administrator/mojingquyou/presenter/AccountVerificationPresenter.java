/*
 * Checks a new password against its confirmation, registers the phone and password with the
 * server, and on success signs the new user in on the device. The constructor links itself to the
 * view and opens the "user" preferences once. next reads the three fields from the view and stops
 * at the first rule that fails, showing a message. Otherwise it subscribes to the register call on
 * an IO thread, handles the reply on the main thread and passes the subscription to the base
 * class's addSubscribe.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.userBean.LoginUser;
import com.example.administrator.mojingquyou.model.bean.userBean.Register;
import com.example.administrator.mojingquyou.model.event.LoginEvent;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.AccountVerificationContract;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.google.common.base.Preconditions;

import de.greenrobot.event.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountVerificationPresenter extends RxPresenter implements AccountVerificationContract.Presenter {
    AccountVerificationContract.View mView;
    private final Context accountVerificationContext;
    private SharedPreferences sharedPreferences;
    /**
     * One editor is made in the constructor and reused by every successful registration. Each run
     * overwrites the same keys and commits them with apply.
     */
    private SharedPreferences.Editor edit;

    public AccountVerificationPresenter(AccountVerificationContract.View mView) {
        this.mView = Preconditions.checkNotNull(mView);
        this.mView.setPresenter(this);
        this.accountVerificationContext = mView.getAccountVerificationContext();
        this.sharedPreferences = SharedPreferencesUtil.getSharedPreferences(accountVerificationContext, "user");
        this.edit = sharedPreferences.edit();
    }

    @Override
    public void getData() {

    }

    @Override
    public void next(final String userName, final String gender, final String icon_url_small) {
        String userPhone = mView.getUserPhone();
        String userPassword = mView.getUserPassword();
        String confirmPassword = mView.getConfirmPassword();
        // The rules run in this order and only the first failure is shown. The whole password must
        // be ASCII letters or digits, so an empty string or "ab 123" fails here before the length
        // test.
        if (!userPassword.matches("^[A-Za-z0-9]+$")) {
            mView.showMessage(StringUtils.getString(accountVerificationContext, R.string.passwordIsNumberOrLetter));
        } else if (StringUtils.length(userPassword) <= 5) {
            mView.showMessage(StringUtils.getString(accountVerificationContext, R.string.passwordLengthError));
        } else if (!userPassword.equals(confirmPassword)) {
            mView.showMessage(StringUtils.getString(accountVerificationContext, R.string.passwordDifferent));
        } else {
            Subscription subscription = RetrofitHelper.registerObservable(userPhone, userPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Register>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("account", "onError: " + e);
                            mView.showMessage(StringUtils.getString(accountVerificationContext, R.string.networkServiceError));
                        }

                        @Override
                        public void onNext(Register register) {
                            String type = register.getType();
                            // The reply's type decides the outcome. 1 is success and 3 means the
                            // account already exists. 2 and 4 both show the service error, and any
                            // other value shows nothing.
                            if (type.equals("1")) {
                                mView.showMessage(StringUtils.getString(accountVerificationContext, R.string.registerSuccess));
                                LoginUser user = register.getUser();
                                // The value stored under userPhone comes from the user-name field
                                // of the server's user, not from the number typed in.
                                String user_phone = user.getUser_name();
                                String user_id = user.getUser_id();
                                String user_age = user.getUser_age();
                                String user_description = user.getUser_description();
                                String user_origin_id = user.getUser_origin_id();
                                edit.putString("userPhone", user_phone);
                                edit.putString("nickname", userName);
                                edit.putString("user_id", user_id);
                                edit.putString("user_age", user_age);
                                edit.putString("user_gender", gender);
                                edit.putString("user_description", user_description);
                                edit.putString("user_icon_url", icon_url_small);
                                edit.putString("user_origin_id", user_origin_id);
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so readers of "user" already see the new
                                // values when the event below is posted.
                                edit.apply();
                                // The event pairs the locally chosen nickname, gender and icon
                                // with the id, age, description and origin id returned by the
                                // server.
                                EventBus.getDefault().post(new LoginEvent(user_phone, user_id, userName, gender, user_description, icon_url_small, user_age, "", user_origin_id, ""));
                                mView.backPage();
                            } else if (type.equals("2")) {
                                mView.showMessage(StringUtils.getString(accountVerificationContext, R.string.networkServiceError));
                            } else if (type.equals("3")) {
                                mView.showMessage(StringUtils.getString(accountVerificationContext, R.string.registerAlready));
                            } else if (type.equals("4")) {
                                mView.showMessage(StringUtils.getString(accountVerificationContext, R.string.networkServiceError));
                            }

                        }
                    });
            addSubscribe(subscription);
        }


    }
}
