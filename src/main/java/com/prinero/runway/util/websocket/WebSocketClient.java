/*
 * Wraps an OkHttp web socket. The constructor checks and resolves the URL, connect builds a client
 * and opens the socket, and the inner listener records connection state and forwards each callback
 * to the optional listener from setWebSocketListener. sendText writes only after onOpen has stored
 * the socket and marked it connected, and disconnect closes with a normal-closure code. On
 * failure, a reconnect can be posted to a Handler after RECONNECT_DELAY, gated by the
 * auto-connect, connected and disconnect flags.
 */
package com.prinero.runway.util.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lib.common.log.LogUtils;
import com.prinero.runway.MyApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * 普通的无保护的web socket连接
 */

public class WebSocketClient {

    private final String TAG = WebSocketClient.class.getSimpleName();

    /**
     * Milliseconds onFailure waits before the Handler calls connect again.
     */
    public static final long RECONNECT_DELAY = 3000L;

    private String mUrl = "";

    private WebSocketListener mWebSocketListener = null;

    private WebSocket mWebSocket = null;

    /**
     * Set only by onOpen and cleared only by onClosed; onFailure leaves it unchanged.
     */
    private Boolean mIsConnected = false;

    private OkHttpClient mOkHttpClient = null;

    /**
     * Set by disconnect so a later failure does not schedule a reconnect; connect clears it.
     */
    private Boolean mIsDisconnect = false;

    /**
     * true 自动重连
     * false 不自动重连
     */
    private boolean mIsAutoConnect = false;

    /**
     * Built with the looper of the thread that constructs the client, so delayed reconnects run on
     * that thread; any message triggers connect.
     */
    private Handler mHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.e(TAG,"======================auto reconnect");
            connect();
        }
    };


    /**
     * 构造WebSocketClient 不进行自动重连
     */
    public WebSocketClient(String url) throws Exception {
        this(url, false);
    }


    /**
     *@param url 地址
     *@param isAutoConnect 未使用
     */
    public WebSocketClient(String url, boolean isAutoConnect) throws Exception {
        // Only URLs starting exactly with "ws:" or "WS:" pass; a null or empty url, "wss:" or
        // mixed case such as "Ws:" throws.
        if (TextUtils.isEmpty(url) || (!url.startsWith("ws:") && !url.startsWith("WS:"))) {
            throw new RuntimeException("create websocket error url must ws at prefix");
        }
        mUrl = MyApplication.socketUrl(url);
    }

    public WebSocketClient setWebSocketListener(WebSocketListener webSocketListener){
        mWebSocketListener = webSocketListener;
        return this;
    }

    public WebSocketClient connect() {
        // One client per instance: while mOkHttpClient is set, later calls return without opening
        // another socket.
        if (mOkHttpClient != null) {
            // TODO: 需要考虑关闭之后再连接
            return this;
        }
        mIsDisconnect = false;
        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(30, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                .build();

        Request request = new Request.Builder().url(mUrl).build();
        // The socket is not stored here; the listener saves it in onOpen, so sends before that are
        // dropped.
        mOkHttpClient.newWebSocket(request, new CWebsocketListener());
        //销毁
        mOkHttpClient.dispatcher().executorService().shutdown();
        return this;
    }

    public WebSocketClient sendText(String message) {
        // Drops the message when not open and returns this either way, so callers cannot tell
        // whether it was sent.
        if (mWebSocket != null && mIsConnected) {
            //发送消息
            mWebSocket.send(message);
        }
        return this;
    }

    public WebSocketClient sendText(ByteString byteString) {
        if (mWebSocket != null && mIsConnected) {
            //发送消息
            mWebSocket.send(byteString);
        }
        return this;
    }

    /**
     * Code 1000 is the normal-closure status; cancelAll then cancels calls still pending.
     * mOkHttpClient stays set, so connect on this instance returns early afterwards.
     */
    public void disconnect() {
        if (mOkHttpClient != null) {
            mIsDisconnect = true;
            if (mWebSocket != null) {
                mWebSocket.close(1000, "close websocket");
            }
            mOkHttpClient.dispatcher().cancelAll();
        }
    }


    /**
     * Callbacks arrive on OkHttp's threads, not on the thread that created the client.
     */
    private class CWebsocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            mIsConnected = true;
            mWebSocket = webSocket;
            if (mWebSocketListener != null) {
                mWebSocketListener.onOpen(webSocket,response);
            }
            LogUtils.e(TAG, "=======================onOpen");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            LogUtils.e(TAG, "=======================111111111 mWebSocketListener:"+mWebSocketListener);
            if (mWebSocketListener != null) {
                LogUtils.e(TAG, "=======================11111 text:" + text);
                mWebSocketListener.onMessage(webSocket,text);
            }
            LogUtils.e(TAG, "=======================11111onMessage text:" + text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            LogUtils.e(TAG, "=======================2222222 mWebSocketListener:"+mWebSocketListener);
            if (mWebSocketListener != null) {
                LogUtils.e(TAG, "=======================2222222 text:");
                mWebSocketListener.onMessage(webSocket,bytes);
            }
            LogUtils.e(TAG, "=======================onMessage ByteString:" + bytes.toString());

        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            if (mWebSocketListener!=null){
                mWebSocketListener.onClosing(webSocket, code, reason);
            }
            LogUtils.e(TAG, "=======================onClosing code:" + code);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            // Clearing both fields makes sendText a no-op until a new onOpen.
            mIsConnected = false;
            mWebSocket = null;
            if (mWebSocketListener!=null){
                mWebSocketListener.onClosed(webSocket, code, reason);
            }
            LogUtils.e(TAG, "=======================onClosed code:" + code);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            if (mWebSocketListener!=null){
                mWebSocketListener.onFailure( webSocket,  t,  response);
            }
            LogUtils.e(TAG, "=======================onFailure Throwable:" + t.getMessage());

            // Reconnects only when auto-connect is on, a connection had opened and disconnect was
            // not called; mIsConnected is still true here because only onClosed clears it.
            if (mIsAutoConnect && mIsConnected && !mIsDisconnect) {
                mHandler.sendEmptyMessageDelayed(0, RECONNECT_DELAY);
            }
        }
    }
}
