/*
 * Drives the login screen: the constructor prefills the account from the "user" preferences, login
 * checks the entered phone and password, then calls the login endpoint off the main thread and
 * reacts to the reply's type code. On success it replaces the whole stored profile with the
 * returned user and posts a LoginEvent carrying the same values. The three social login methods
 * ask the social SDK for platform user info, and all report back through one shared listener that
 * hands name, gender and icon URL to the view. The view's context must be an Activity, because the
 * social calls cast it.
 */
package com.example.administrator.mojingquyou.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.userBean.Login;
import com.example.administrator.mojingquyou.model.bean.userBean.LoginUser;
import com.example.administrator.mojingquyou.model.event.LoginEvent;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.LoginContract;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.google.common.base.Preconditions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends RxPresenter implements LoginContract.Presenter {

    /**
     * Context taken from the view once, used for string lookups, preferences and the social SDK.
     */
    private Context loginContext;
    private SharedPreferences sharedPreferences;
    /**
     * One editor kept for the presenter's lifetime and reused by every successful login.
     */
    private SharedPreferences.Editor edit;

    LoginContract.View mView;
    /**
     * Latest login request, also handed to the base presenter through addSubscribe.
     */
    private Subscription subscription;

    /**
     * Registers itself with the view, then shows the last stored phone number, which is null when
     * no login has been saved or the store was cleared.
     */
    public LoginPresenter(LoginContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        loginContext = mView.getLoginContext();
        sharedPreferences = SharedPreferencesUtil.getSharedPreferences(loginContext, "user");
        edit = sharedPreferences.edit();
        String userPhone = sharedPreferences.getString("userPhone", null);
        mView.showUserMessage(userPhone);
    }

    @Override
    public void login(final TextView btn) {
        String userPhone = mView.getUserAccount();
        String userPassword = mView.getUserPassword();

        // Phone is checked before password, so with both empty only the account-empty message
        // appears.
        if (TextUtils.isEmpty(userPhone)) {
            mView.showLoginMassage(StringUtils.getString(loginContext, R.string.accountEmpty));
            mView.loginBtnState(btn, true);
            mView.hideProgress();

        } else if (TextUtils.isEmpty(userPassword)) {
            mView.showLoginMassage(StringUtils.getString(loginContext, R.string.passwordEmpty));
            mView.loginBtnState(btn, true);
            mView.hideProgress();
        } else {

            // The request runs on the io scheduler and the callbacks on the main thread, so they
            // can update views directly.
            subscription = RetrofitHelper.loginObservable(userPhone, userPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Login>() {
                        @Override
                        public void onCompleted() {
                            // For a normal reply RxJava calls this after onNext, so the button and
                            // progress are restored after a rejected login as well as a successful
                            // one.
                            mView.loginBtnState(btn, true);
                            mView.hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("login", "onError: " + e);
                            mView.showLoginMassage(StringUtils.getString(loginContext, R.string.networkFail));
                            mView.loginBtnState(btn, true);
                            mView.hideProgress();
                        }

                        @Override
                        public void onNext(Login login) {
                            String type = login.getType();
                            // Type "1" stores the profile; "2" and "3" show the
                            // loginFailWithoutUser and loginFailPwdError messages; any other code
                            // falls back to the network failure message.
                            if (type.equals("1")) {
                                // Clearing first means that on apply the whole "user" file is
                                // emptied before the ten keys below are written, so values from an
                                // earlier account cannot survive.
                                edit.clear();
                                LoginUser user = login.getUser();
                                String user_phone = user.getUser_name();
                                String nickname = user.getNickname();
                                String user_id = user.getUser_id();
                                String user_age = user.getUser_age();
                                String user_gender = user.getUser_gender();
                                String user_description = user.getUser_description();
                                String userIcon = user.getUser_icon_url();
                                String user_icon_url;
                                // A value containing "http" is kept as a full URL; anything else
                                // is taken as a path and prefixed, e.g. "a.png" becomes
                                // RetrofitHelper.imageUrl + "a.png".
                                if (userIcon.contains("http")) {
                                    user_icon_url = userIcon;
                                } else {
                                    user_icon_url = RetrofitHelper.imageUrl + userIcon;
                                }

                                String userCity;

                                // An empty city is stored as the display text "未设置" (not set)
                                // rather than an empty string.
                                if ("".equals(user.getUser_city())) {
                                    userCity = "未设置";
                                } else {
                                    userCity = user.getUser_city();
                                }
                                String user_origin_id = user.getUser_origin_id();
                                String user_interest = user.getUser_interest();

                                edit.putString("userPhone", user_phone);
                                edit.putString("nickname", nickname);
                                edit.putString("user_id", user_id);
                                edit.putString("user_age", user_age);
                                edit.putString("user_gender", user_gender);
                                edit.putString("user_description", user_description);
                                edit.putString("user_icon_url", user_icon_url);
                                edit.putString("user_city", userCity);
                                edit.putString("user_origin_id", user_origin_id);
                                edit.putString("user_interest", user_interest);
                                // apply writes to disk in the background; the event below carries
                                // the same values, so subscribers need not read the preferences
                                // back.
                                edit.apply();

                                mView.showLoginMassage(StringUtils.getString(loginContext, R.string.loginSuccess));
                                EventBus.getDefault().post(new LoginEvent(user_phone, user_id, nickname, user_gender, user_description, user_icon_url, user_age, userCity, user_origin_id, user_interest));

                                // The view leaves the login page only on success; other codes keep
                                // the user on the form.
                                mView.backPage();
                            } else if (type.equals("2")) {
                                mView.showLoginMassage(StringUtils.getString(loginContext, R.string.loginFailWithoutUser));
                            } else if (type.equals("3")) {
                                mView.showLoginMassage(StringUtils.getString(loginContext, R.string.loginFailPwdError));
                            } else {
                                mView.showLoginMassage(StringUtils.getString(loginContext, R.string.networkFail));
                            }
                        }
                    });
            addSubscribe(subscription);
        }
    }

    @Override
    public void authQQLogin() {

        new UMShareConfig().isNeedAuthOnGetUserInfo(true);
        // The context is cast to Activity, so a view context that is not an Activity throws
        // ClassCastException here.
        UMShareAPI.get(loginContext).getPlatformInfo((Activity) loginContext, SHARE_MEDIA.QQ, umAuthListener);
    }

    @Override
    public void authWeChatLogin() {
        new UMShareConfig().isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(loginContext).getPlatformInfo((Activity) loginContext, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    @Override
    public void authWeiBoLogin() {
        // Unlike the QQ and WeChat paths, this config is installed on the SDK through
        // setShareConfig before the request.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        config.setSinaAuthType(1);
        UMShareAPI.get(loginContext).setShareConfig(config);
        UMShareAPI.get(loginContext).getPlatformInfo((Activity) loginContext, SHARE_MEDIA.SINA, umAuthListener);
    }

    /**
     * Shared by the QQ, WeChat and Weibo requests; the callbacks do not look at which platform
     * answered.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
            String uid = data.get("uid");
            String name = data.get("name");
            String gender = data.get("gender");
            String iconurl = data.get("iconurl");
            String city = data.get("city");
            String province = data.get("province");
            mView.showError(StringUtils.getString(loginContext, R.string.authorizationSuccess));
            mView.accountVerification(name, gender, iconurl);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Failures and cancellations are only logged, so the view gets no message for them.
            Log.e("login", "onComplete: 授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.e("login", "onComplete: 授权取消");
        }
    };
}
