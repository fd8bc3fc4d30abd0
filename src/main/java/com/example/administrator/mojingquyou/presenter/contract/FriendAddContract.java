/*
 * Declares the presenter and view for sending a friend request. The view shows the target user
 * through showUserInfo and is told of a sent request through addFriendRequestSendSuccess.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;

public interface FriendAddContract {
    interface Presenter extends BasePresenter {
        void getData();

        /**
         * The button TextView is passed along with the other user's id and the request text.
         */
        void addFriendConfirm(TextView view, String responseUserId, String requestMessage);
    }

    interface View extends BaseView<Presenter> {
        void showProgress();

        void hideProgress();

        boolean isActive();

        Context getFriendAddContext();

        void showMessage(String errorMsg);

        /**
         * The six strings come in a fixed order: id, phone, nickname, gender, description, photo.
         * GroupAddContract's showUserInfo has the same signature, so a reorder here does not carry
         * over there.
         */
        void showUserInfo(String userId, String userPhone, String userNickname, String userGender, String userDescription, String userPhoto);

        void addFriendRequestSendSuccess();
    }
}
