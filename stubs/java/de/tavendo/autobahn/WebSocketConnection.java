package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stand-in for autobahn's WebSocketConnection, on OkHttp's WebSocket. The handler's events are
 * delivered on the main looper; each connection ends with exactly one onClose, whose code tells
 * why: CLOSE_NORMAL after disconnect() or a server's normal close (1000), CLOSE_CANNOT_CONNECT when
 * no connection was made, CLOSE_SERVER_ERROR when the server refused the upgrade,
 * CLOSE_PROTOCOL_ERROR on a bad frame or handshake, CLOSE_CONNECTION_LOST when an open connection
 * broke or the server closed it with another code, CLOSE_INTERNAL_ERROR on any other failure.
 */
public class WebSocketConnection {
    private static OkHttpClient client;
    private volatile Link link;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            // no read timeout: the server may stay silent for long
            client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        }
        return client;
    }

    public void connect(String wsUri, WebSocketHandler handler, WebSocketOptions options) throws WebSocketException {
        Link current = link;
        if (current != null && !current.reported.get()) {
            throw new WebSocketException("already connected");
        }
        if (wsUri == null || !(wsUri.regionMatches(true, 0, "ws://", 0, 5)
                || wsUri.regionMatches(true, 0, "wss://", 0, 6))) {
            throw new WebSocketException("unsupported scheme in " + wsUri);
        }
        Request request;
        try {
            request = new Request.Builder().url(wsUri).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException("invalid URI " + wsUri);
        }
        Link next = new Link(handler);
        next.socket = client().newWebSocket(request, next);
        link = next;
    }

    public boolean isConnected() {
        Link current = link;
        return current != null && current.opened && !current.closeRequested && !current.reported.get();
    }

    public void sendTextMessage(String payload) {
        Link current = link;
        if (isConnected()) {
            current.socket.send(payload);
        }
    }

    public void disconnect() {
        Link current = link;
        if (current == null || current.closeRequested) {
            return;
        }
        current.closeRequested = true;
        // before the handshake ends there is nothing to close: give up the attempt
        if (!current.opened || !current.socket.close(1000, null)) {
            current.socket.cancel();
        }
    }

    /** One connection attempt: passes OkHttp's events to the handler on the main looper. */
    private static class Link extends WebSocketListener {
        final WebSocketHandler handler;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final AtomicBoolean reported = new AtomicBoolean();
        volatile WebSocket socket;
        volatile boolean opened;
        volatile boolean closeRequested;

        Link(WebSocketHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            opened = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onOpen();
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onTextMessage(text);
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // answer the server's close, then report
            webSocket.close(1000, null);
            report(closeRequested || code == 1000 ? WebSocketHandler.CLOSE_NORMAL
                    : WebSocketHandler.CLOSE_CONNECTION_LOST, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            report(closeRequested || code == 1000 ? WebSocketHandler.CLOSE_NORMAL
                    : WebSocketHandler.CLOSE_CONNECTION_LOST, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            int code;
            if (closeRequested) {
                code = WebSocketHandler.CLOSE_NORMAL;
            } else if (!opened && response != null && response.code() != 101) {
                code = WebSocketHandler.CLOSE_SERVER_ERROR;
            } else if (t instanceof ProtocolException) {
                code = WebSocketHandler.CLOSE_PROTOCOL_ERROR;
            } else if (!(t instanceof IOException)) {
                code = WebSocketHandler.CLOSE_INTERNAL_ERROR;
            } else if (!opened) {
                code = WebSocketHandler.CLOSE_CANNOT_CONNECT;
            } else {
                code = WebSocketHandler.CLOSE_CONNECTION_LOST;
            }
            report(code, t.getMessage() != null ? t.getMessage() : t.toString());
        }

        private void report(final int code, final String reason) {
            if (!reported.compareAndSet(false, true)) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onClose(code, reason);
                }
            });
        }
    }
}
