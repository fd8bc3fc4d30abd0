/*
 * Declares the presenter and view for the friends list, with remark editing, friend deletion and
 * WebSocket messages. Presenter is bound to View through BasePresenter<View>, and the View
 * supplies a RealmHelper and the remark text. As in GroupContract, setWebSocketService appears on
 * both sides, and replies pass as Strings through getWebSocketData and showWebSocketData.
 */
package com.example.administrator.mojingquyou.presenter.contract;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.mojingquyou.base.BasePresenter;
import com.example.administrator.mojingquyou.base.BaseView;
import com.example.administrator.mojingquyou.model.bean.FriendUser;
import com.example.administrator.mojingquyou.model.db.RealmHelper;
import com.example.administrator.mojingquyou.ui.service.WebSocketService;

import java.util.List;

public interface LinkerContract {
    interface Presenter extends BasePresenter<View> {

        void getData(String userId);

        /**
         * The remark text is not a parameter; the view exposes it through getInputRemark.
         */
        void modificationRemark(String friendId, TextView view);

        void getFriendData(String userId);

        void setWebSocketService(WebSocketService webSocketService);

        void deleteFriend(String friendId);

        void getWebSocketData(String msgReply);
    }

    interface View extends BaseView<Presenter> {
        void showData(List<FriendUser> result);

        void showProgress();

        void hideProgress();

        boolean isActive();

        void withoutData();

        Context getLinkerContext();

        void showMessage(String errorMsg);

        /**
         * The RealmHelper comes from the view, so the presenter obtains its database helper
         * through this call rather than holding its own.
         */
        RealmHelper getRealmHelper();

        void setWebSocketService(WebSocketService cServices);

        String getInputRemark();

        void showUserId(String userId);

        void showWebSocketData(String msgReply);

        /**
         * modificationRemarkResult takes no arguments, so nothing about the outcome of
         * modificationRemark is passed back through it.
         */
        void modificationRemarkResult();
    }
}
