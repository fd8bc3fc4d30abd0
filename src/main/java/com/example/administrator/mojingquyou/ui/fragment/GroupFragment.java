/*
 * Hosts the group tab: it binds to WebSocketService and listens for the service's local
 * broadcasts, handing each non-empty message text to GroupPresenter. When the binding connects,
 * the service instance is passed to the presenter so it can use the socket, and lazyFetchData
 * loads data for the user id the presenter reports. onActivityCreated sets up the binding and the
 * receiver, and onDestroy undoes both and closes the socket with the exit flag set. Every cast of
 * mPresenter assumes it is the GroupPresenter created in initView.
 */
package com.example.administrator.mojingquyou.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseFragment;
import com.example.administrator.mojingquyou.presenter.GroupPresenter;
import com.example.administrator.mojingquyou.ui.service.WebSocketService;
import com.example.administrator.mojingquyou.ui.view.GroupView;

public class GroupFragment extends BaseFragment {

    @BindView(R.id.group_view)
    GroupView groupView;

    /**
     * Kept as a field so that onServiceDisconnected and onDestroy pass onUnbind the same Intent
     * that was used to bind.
     */
    private Intent intent;
    private String userId;
    private WebSocketService webSocketService;

    @Override
    protected int getLayout() {
        return R.layout.fragment_group;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        intent=new Intent();
        intent.setClass(getActivity(), WebSocketService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, and conn receives the binder
        // asynchronously, so webSocketService stays null until onServiceConnected runs.
        getActivity().bindService(intent,conn, Context.BIND_AUTO_CREATE);

        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(WebSocketService.WEBSOCKET_ACTION);
        // Registered with LocalBroadcastManager to match the service's local sendBroadcast, and
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(imReceiver,intentFilter);
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        mPresenter=new GroupPresenter(groupView);
        userId=((GroupPresenter)mPresenter).getUserId();
    }
    /**
     * Drops broadcasts with another action, with no extras, or with a null or empty "message"
     * extra, so an empty frame never reaches the presenter.
     */
    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WebSocketService.WEBSOCKET_ACTION.equals(action)) {
                Bundle bundle=intent.getExtras();
                if(bundle != null){
                    String msg = bundle.getString("message");
                    if (!TextUtils.isEmpty(msg)){
                        ((GroupPresenter)mPresenter).getWebSocketData(msg);
                    }
                }
            }
        }
    };
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This cast holds because WebSocketService.onBind returns its SocketBinder.
            WebSocketService.SocketBinder socketBinder= (WebSocketService.SocketBinder) service;
            webSocketService=socketBinder.getWebSocketService();
            ((GroupPresenter)mPresenter).setWebSocketService(webSocketService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            webSocketService.onUnbind(intent);
        }
    };

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // the user logged in now (the tab may first be shown after another login)
        userId=((GroupPresenter)mPresenter).getUserId();
        ((GroupPresenter)mPresenter).getData(userId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unbindService(conn);
        // The service may not have connected yet.
        if (webSocketService != null) {
            webSocketService.onUnbind(intent);
            // Passing true sets the service's exit flag, so a later CLOSE_CONNECTION_LOST does not
            // start a new connection.
            webSocketService.closeWebsocket(true);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(imReceiver);
    }
}
