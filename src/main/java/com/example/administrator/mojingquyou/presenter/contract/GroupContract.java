/*
 * Declares the presenter and view for the group screen, covering group membership changes and
 * WebSocket messages. Both Presenter and View declare setWebSocketService with the
 * WebSocketService type. Incoming replies pass as plain Strings through getWebSocketData on the
 * Presenter and showWebSocketData on the View. Group results reach the View as a list of
 * GroupTotalData, and friends as a list of FriendsData.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendsData;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupTotalData;
import com.example.administrator.mojingquyou.ui.service.WebSocketService;

import java.util.List;

public interface GroupContract {
    interface Presenter extends BasePresenter {

        String getUserId();

        void getData(String userId);

        void setWebSocketService(WebSocketService webSocketService);

        void getFriendsData(String userId);

        void exitGroup(String groupId);

        /**
         * userIds is one String, so several members travel in a single value;
         * submitGroupInviteData takes the same form.
         */
        void submitGroupDeleteData(String userIds, String groupId);

        void submitGroupInviteData(String userIds, String groupId);

        void dissolveGroup(String groupId);

        void getWebSocketData(String msgReply);
    }

    interface View extends BaseView<Presenter> {

        void showProgress();

        void hideProgress();

        void showData(List<GroupTotalData> result);

        boolean isActive();

        Context getGroupContext();

        void showGroupMessage(String msg);

        void setUserInfo(String userInfo);

        void setWebSocketService(WebSocketService cServices);

        void withoutGroupData();

        void showFriendsData(List<FriendsData> result);

        void showWebSocketData(String data);
    }
}
