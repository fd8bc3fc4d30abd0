/*
 * Bound service that holds one WebSocket to a push server at url + websocketPath + userId and
 * re-sends every text frame as a local broadcast with WEBSOCKET_ACTION and a "message" extra.
 * Clients bind, get the instance from SocketBinder, call connect(userId) and then sendMsg. onClose
 * chooses whether to reconnect from the close code, and a Handler holds the delayed retries that
 * connect and onDestroy cancel. isClosed and isExitApp are static, so they are shared by every
 * instance in the process.
 */
package com.example.administrator.mojingquyou.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.example.administrator.mojingquyou.utils.NetWorkUtil;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;
import de.tavendo.autobahn.WebSocketOptions;

public class WebSocketService  extends Service{
    public static final String WEBSOCKET_ACTION = "WEBSOCKET_ACTION";
    private WebSocketConnection webSocketConnection;
    private static final String TAG = WebSocketService.class.getSimpleName();
    private static WebSocketOptions options = new WebSocketOptions();
    /**
     * Starts true, so the first connect goes ahead, and onClose sets it back to true on every
     * close.
     */
    private static boolean isClosed = true;
    /**
     * onClose reads this only for CLOSE_CONNECTION_LOST: while it is true, a lost connection is
     * not reopened.
     */
    private static boolean isExitApp = false;
    // 推送服务器地址（可指向其他主机，如本机）
    public static String url = "ws://203.0.113.86:8008";
    /**
     * The user id is appended after this path, which ends in a slash, so the id becomes the last
     * path segment.
     */
    private static String websocketPath = "/travel_app/propellingWebSocket/";
    SocketBinder socketBinder=new SocketBinder();
    // 无法连接时的重连等待
    private Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return socketBinder;
    }

    //连接
    public void connect(final String userId) {
        //判断socket是否具备连接条件
        if (!NetWorkUtil.isNetWorkAvailable(getApplicationContext())) {
            // With no network it returns at once, without disconnecting the current socket or
            // cancelling a pending retry.
            return;
        } else {
            // The previous socket is disconnected before webSocketConnect replaces the field with
            // a new one.
            if (webSocketConnection != null)
                webSocketConnection.disconnect();
        }
        // 新的连接取代等待中的重连
        handler.removeCallbacksAndMessages(null);

        if (isClosed) {
            // 开始建立连接
            webSocketConnect(userId);
        }
    }

    //建立连接
    public  void webSocketConnect(final String userId){
        // Each attempt creates a new connection object, so sendMsg and closeWebsocket always act
        // on the latest attempt.
        webSocketConnection = new WebSocketConnection();
        try {
            webSocketConnection.connect(url + websocketPath + userId, new WebSocketHandler() {
                //连接成功
                @Override
                public void onOpen() {
                    super.onOpen();
                    Log.e(TAG, "onOpen: open");
                }

                @Override
                public void onTextMessage(String payload) {
                    super.onTextMessage(payload);
                    Intent intent=new Intent(WEBSOCKET_ACTION);
                    Bundle bundle=new Bundle();
                    bundle.putString("message",payload);
                    intent.putExtras(bundle);
                    // The payload goes under the "message" key, which is the key GroupFragment's
                    // receiver reads.
                    LocalBroadcastManager.getInstance(WebSocketService.this).sendBroadcast(intent);
                }

                //连接关闭，按关闭代码决定是否重连
                @Override
                public void onClose(int code, String reason) {
                    super.onClose(code, reason);
                    isClosed = true;
                    Log.e(TAG, "code = " + code + " reason = " + reason);
                    // A close code other than these three leaves the socket closed with no retry.
                    switch (code) {
                        case WebSocketHandler.CLOSE_CANNOT_CONNECT:
                            // 无法连接：稍等5秒再连，不立即重试
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The retry reuses the captured userId. connect or onDestroy
                                    // can cancel it while it is still waiting.
                                    webSocketConnect(userId);
                                }
                            }, 5000);
                            break;
                        case WebSocketHandler.CLOSE_CONNECTION_LOST:
                            if (!isExitApp) {
                                webSocketConnect(userId);
                            }
                            break;
                        case WebSocketHandler.CLOSE_INTERNAL_ERROR:
                            // Passing false clears the exit flag, so later lost connections will
                            // reconnect again.
                            closeWebsocket(false);
                            webSocketConnect(userId);
                            break;
                    }

                }
            }, options);

        } catch (WebSocketException e) {
            // A failed connect call is only printed, and no retry is scheduled from here.
            e.printStackTrace();
        }
    }

    /**
     * 关闭WebSocket
     *
     * @param isExitApp 是否关闭应用
     */
    public void closeWebsocket(boolean isExitApp) {
        this.isExitApp = isExitApp;
        // Disconnects only while connected, so a socket that is still opening keeps its field.
        if (webSocketConnection != null && webSocketConnection.isConnected()) {
            webSocketConnection.disconnect();
            //disconnect之后调用connect()可以重新连接
            webSocketConnection = null;
        }
    }

    /**
     * 向服务器发送信息
     */
    public void sendMsg(String message) {
        Log.e(TAG, "sendMsg = " + message);
        // The message is logged even when it is then dropped because it is null or empty or
        // because no connection exists yet.
        if (!TextUtils.isEmpty(message) && webSocketConnection != null) {
            webSocketConnection.sendTextMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 服务结束：取消等待中的重连，断开连接（或正在进行的连接）
        handler.removeCallbacksAndMessages(null);
        if (webSocketConnection != null)
            webSocketConnection.disconnect();
    }

    public class SocketBinder extends Binder{
        public WebSocketService getWebSocketService(){
            // Returns the outer service instance, so clients in the same process call its methods
            // directly.
            return WebSocketService.this;
        }
    }
}
