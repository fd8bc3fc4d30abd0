/*
 * Sends a friend request from the logged-in user to another user and reports the server's answer
 * on the add-friend screen. The constructor binds to the view, reads the current user's id and
 * five profile values from SharedPreferences through the view's Context, and shows them at once.
 * addFriendConfirm posts the stored sender id, the target id and the message on an IO thread and
 * handles the reply on the main thread, mapping result codes to messages. Both onNext and onError
 * hide the progress indicator and make the button clickable again.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendAdd;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.FriendAddContract;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.google.common.base.Preconditions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendAddPresenter extends RxPresenter
        implements FriendAddContract.Presenter {

    private FriendAddContract.View mView;

    private Context friendAddContext;
    /**
     * Read once at construction, so a change to the stored id afterwards is not seen by
     * addFriendConfirm.
     */
    private String userId;

    public FriendAddPresenter(FriendAddContract.View view) {

        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);

        friendAddContext =mView.getFriendAddContext();
        // 获取id
        userId = SharedPreferencesUtil.getUserId(friendAddContext);

        String userPhone = SharedPreferencesUtil.getUserPhone(friendAddContext);
        String userNickname = SharedPreferencesUtil.getUserNickname(friendAddContext);
        String userGender = SharedPreferencesUtil.getUserGender(friendAddContext);
        String userDescription = SharedPreferencesUtil.getUserDescription(friendAddContext);
        String userPhoto = SharedPreferencesUtil.getUserPhoto(friendAddContext);

        mView.showUserInfo(userId, userPhone, userNickname, userGender, userDescription, userPhoto);
    }

    @Override
    public void getData() {

    }

    @Override
    public void addFriendConfirm(final TextView button, String responseUserId, String userMessage) {

        // The sender is always this presenter's stored userId, never a value passed in.
        Subscription rxSubscription = RetrofitHelper.friendSearchAddObservable(userId, responseUserId, userMessage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<FriendAdd>() {
                    // Nothing is restored here, because onNext or onError has already released the
                    // button.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("addFriend", "onError: " + e);

                        mView.hideProgress();
                        button.setClickable(true);
                    }

                    @Override
                    public void onNext(FriendAdd friendAdd) {

                        String type = friendAdd.getType();
                        Log.e("addFriend", "onNext: " + type);

                        // Code "1" also tells the view the request went out. "2" and "3" show the
                        // same already-friend-or-pending message. "0" and any other code show
                        // nothing but still reach the cleanup below.
                        switch (type) {
                            case "0":

                                break;
                            case "1":

                                mView.showMessage(StringUtils.getString(friendAddContext, R.string.requestAddFriendSendSuccess));
                                mView.addFriendRequestSendSuccess();
                                break;
                            case "2":
                                mView.showMessage(StringUtils.getString(friendAddContext, R.string.alreadyIsFriendOrRequest));
                                break;
                            case "3":
                                mView.showMessage(StringUtils.getString(friendAddContext, R.string.alreadyIsFriendOrRequest));
                                break;
                        }

                        // Runs after every code, so the button is usable again whatever the server
                        // answered.
                        mView.hideProgress();
                        button.setClickable(true);
                    }

                });

        addSubscribe(rxSubscription);
    }

}
