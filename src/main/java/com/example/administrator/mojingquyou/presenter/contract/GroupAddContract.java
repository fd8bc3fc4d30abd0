/*
 * Declares the presenter and view for sending a request to join a group. The view displays a user
 * through showUserInfo, using the same six-string order as FriendAddContract, and
 * addGroupRequestSendSuccess reports a sent request.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;

/**
 * Description: 加群请求
 **/

public interface GroupAddContract {
    interface Presenter extends BasePresenter {
        void getData();

        /**
         * Unlike addFriendConfirm, no request message is passed, only the button and group id.
         */
        void addGroupConfirm(TextView view, String groupId);
    }

    interface View extends BaseView<Presenter> {
        void showProgress();

        void hideProgress();

        boolean isActive();

        Context getGroupAddContext();

        void showMessage(String errorMsg);

        void showUserInfo(String userId, String userPhone, String userNickname, String userGender, String userDescription, String userPhoto);

        void addGroupRequestSendSuccess();
    }
}
