/*
 * Stand-in for the Lelink casting SDK (com.hpplay.sdk.source), written from this project's
 * callers. The real SDK finds TVs on the local network through its own protocol; this stand-in
 * has no such transport, so browsing finds no receivers and nothing can be connected.
 */
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide entry point. Results are posted to the main thread.
 */
public class LelinkSourceSDK {

    /** Media types for startPlayMedia. */
    public static final int MEDIA_TYPE_VIDEO = 102;
    public static final int MEDIA_TYPE_AUDIO = 101;

    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<LelinkServiceInfo> mConnected = new ArrayList<>();
    private Context mContext;
    private IBrowseListener mBrowseListener;
    private IConnectListener mConnectListener;
    private ILelinkPlayerListener mPlayerListener;
    private boolean mBrowsing = false;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    private LelinkSourceSDK() {
    }

    public LelinkSourceSDK bindSdk(Context context, String appId, String appSecret) {
        mContext = context.getApplicationContext();
        return this;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        mBrowseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        mConnectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        mPlayerListener = listener;
    }

    /**
     * Starts a search. The result is reported once with an empty list, since no receiver can be
     * reached.
     */
    public void startBrowse() {
        mBrowsing = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBrowsing && mBrowseListener != null) {
                    mBrowseListener.onBrowse(IBrowseListener.BROWSE_SUCCESS,
                            new ArrayList<LelinkServiceInfo>());
                }
            }
        });
    }

    public void stopBrowse() {
        mBrowsing = false;
    }

    /**
     * Connecting always fails: the receiver cannot be reached. onDisconnect reports it.
     */
    public void connect(final LelinkServiceInfo info) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mConnectListener != null) {
                    mConnectListener.onDisconnect(info, IConnectListener.CONNECT_ERROR_FAILED, 0);
                }
            }
        });
    }

    public void disconnect(final LelinkServiceInfo info) {
        if (mConnected.remove(info)) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mConnectListener != null) {
                        mConnectListener.onDisconnect(info, IConnectListener.CONNECT_INFO_DISCONNECT, 0);
                    }
                }
            });
        }
    }

    /** The receivers currently connected; never null. */
    public List<LelinkServiceInfo> getConnectInfos() {
        return Collections.unmodifiableList(new ArrayList<>(mConnected));
    }

    /**
     * Pushes a media URL (or local path) to the connected receiver. With none connected the
     * player listener gets PUSH_ERROR_NOT_CONNECTED.
     */
    public void startPlayMedia(String url, int mediaType, boolean isLocalFile) {
        if (mConnected.isEmpty()) {
            reportNotConnected();
        }
    }

    public void pause() {
        if (mConnected.isEmpty()) {
            reportNotConnected();
        }
    }

    public void resume() {
        if (mConnected.isEmpty()) {
            reportNotConnected();
        }
    }

    public void stopPlay() {
        if (mConnected.isEmpty()) {
            reportNotConnected();
        }
    }

    public void seekTo(int seconds) {
        if (mConnected.isEmpty()) {
            reportNotConnected();
        }
    }

    public void addVolume() {
        if (mConnected.isEmpty()) {
            reportNotConnected();
        }
    }

    public void subVolume() {
        if (mConnected.isEmpty()) {
            reportNotConnected();
        }
    }

    public void setVolume(int percent) {
        if (mConnected.isEmpty()) {
            reportNotConnected();
        }
    }

    private void reportNotConnected() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayerListener != null) {
                    mPlayerListener.onError(ILelinkPlayerListener.PUSH_ERROR_NOT_CONNECTED, 0);
                }
            }
        });
    }
}
