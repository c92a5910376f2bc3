/*
 * Keeps one Lelink casting session for the app. The first getInstance binds the SDK with the
 * application context and registers three SDK listeners (search, connection, playback). Each of
 * them turns its callback into update(state, text, obj), which reaches the single screen listener.
 * Search results are cached for getInfos, and the control methods pass straight to the SDK. Events
 * that arrive before setUIUpdateListener, or after it is set to null, are dropped, so the screen
 * must register before calling browse or connect.
 */
package com.prinero.runway.util.lelink;

import android.content.Context;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.prinero.runway.util.lelink.bean.MessageDeatail;
import com.prinero.runway.util.lelink.listener.IUIUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Casting of course videos to a TV through the Lelink SDK. SDK events are turned into the
 * numeric states of IUIUpdateListener for the screen.
 */
public class LelinkHelper {

    /** Lelink app credentials. */
    private static final String APP_ID = "YOUR_LELINK_APP_ID";
    private static final String APP_SECRET = "YOUR_LELINK_APP_SECRET";

    /* states passed to IUIUpdateListener.onUpdate */
    public static final int STATE_SEARCH_SUCCESS = 1;
    public static final int STATE_SEARCH_ERROR = 2;
    /**
     * Connection codes start at 10 and playback codes at 20, so a screen can group a state by its
     * tens.
     */
    public static final int STATE_CONNECT_SUCCESS = 10;
    public static final int STATE_DISCONNECT = 11;
    public static final int STATE_CONNECT_FAILURE = 12;
    public static final int STATE_PLAY = 20;
    public static final int STATE_PAUSE = 21;
    public static final int STATE_COMPLETION = 22;
    public static final int STATE_STOP = 23;
    public static final int STATE_SEEK = 24;
    public static final int STATE_POSITION_UPDATE = 25;
    public static final int STATE_PLAY_ERROR = 26;
    public static final int STATE_LOADING = 27;
    public static final int STATE_INPUT_SCREENCODE = 28;

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LelinkHelper sInstance;

    private final LelinkSourceSDK mSdk;
    /**
     * Replaced and copied only under its own lock, so a reader never sees a list that is half
     * cleared or half filled.
     */
    private final List<LelinkServiceInfo> mInfos = new ArrayList<>();
    private IUIUpdateListener mUIUpdateListener;

    /**
     * The context is used only on the very first call; every later call returns the same instance
     * and ignores it.
     */
    public static LelinkHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LelinkHelper.class) {
                if (sInstance == null) {
                    // The application context keeps the long-lived singleton from holding on to an
                    // Activity.
                    sInstance = new LelinkHelper(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private LelinkHelper(Context context) {
        mSdk = LelinkSourceSDK.getInstance().bindSdk(context, APP_ID, APP_SECRET);
        mSdk.setBrowseResultListener(new IBrowseListener() {
            @Override
            public void onBrowse(int resultCode, List<LelinkServiceInfo> list) {
                // On an auth error the cache is left as the previous search filled it.
                if (resultCode == IBrowseListener.BROWSE_ERROR_AUTH) {
                    update(STATE_SEARCH_ERROR, "Auth错误", null);
                    return;
                }
                synchronized (mInfos) {
                    // A null list from the SDK leaves the cache empty rather than keeping old
                    // receivers.
                    mInfos.clear();
                    if (list != null) {
                        mInfos.addAll(list);
                    }
                }
                // also for an empty result: the screen reads getInfos() and tells "nothing found"
                update(STATE_SEARCH_SUCCESS, "搜索成功", null);
            }
        });
        mSdk.setConnectListener(new IConnectListener() {
            @Override
            public void onConnect(LelinkServiceInfo info, int extra) {
                update(STATE_CONNECT_SUCCESS, info == null ? "" : info.getName(), info);
            }

            @Override
            public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
                String name = info == null ? "" : info.getName();
                // Only an ordinary disconnect counts as STATE_DISCONNECT; every other reason is a
                // failure, with the code appended to the name, e.g. "TV" and what 5 give "TV 5".
                if (what == IConnectListener.CONNECT_INFO_DISCONNECT) {
                    update(STATE_DISCONNECT, name, info);
                } else {
                    update(STATE_CONNECT_FAILURE, name + " " + what, info);
                }
            }
        });
        mSdk.setPlayListener(new ILelinkPlayerListener() {
            @Override
            public void onStart() {
                update(STATE_PLAY, "开始播放", null);
            }

            @Override
            public void onPause() {
                update(STATE_PAUSE, "暂停播放", null);
            }

            @Override
            public void onCompletion() {
                update(STATE_COMPLETION, "播放完成", null);
            }

            @Override
            public void onPositionUpdate(long duration, long position) {
                // The raw numbers are also sent in obj, so the screen does not have to parse the
                // text.
                update(STATE_POSITION_UPDATE, "duration:" + duration + " position:" + position,
                        new long[]{duration, position});
            }

            @Override
            public void onError(int what, int extra) {
                update(STATE_PLAY_ERROR, "what:" + what + " extra:" + extra, null);
            }
        });
    }

    public void setUIUpdateListener(IUIUpdateListener listener) {
        this.mUIUpdateListener = listener;
    }

    /**
     * Receivers found by the last search.
     */
    public List<LelinkServiceInfo> getInfos() {
        synchronized (mInfos) {
            // Returns a copy, so a caller can iterate it while a new search replaces the cache.
            return new ArrayList<>(mInfos);
        }
    }

    /**
     * Receivers currently connected.
     */
    public List<LelinkServiceInfo> getConnectInfos() {
        return mSdk.getConnectInfos();
    }

    /**
     * Searches the local network for receivers. type: 0 all, 1 Lelink only, 3 DLNA only,
     * 4 both listed separately; the SDK finds every kind in one search.
     */
    public void browse(int type) {
        // type is not passed on; one search covers every receiver kind.
        mSdk.startBrowse();
    }

    public void stopBrowse() {
        mSdk.stopBrowse();
    }

    public void connect(LelinkServiceInfo info) {
        if (info != null) {
            mSdk.connect(info);
        }
    }

    public void disConnect(LelinkServiceInfo info) {
        if (info != null) {
            mSdk.disconnect(info);
        }
    }

    /**
     * Plays a network URL (http/https/rtmp) on the receiver. mediaType 102 is video, 101 audio;
     * screencode is only needed for receivers that ask for one.
     */
    public void playNetMedia(String url, int mediaType, String screencode) {
        // The loading state is sent before the SDK is asked to play, so the screen can show
        // progress before any playback event arrives.
        update(STATE_LOADING, url, null);
        mSdk.startPlayMedia(url, mediaType, false);
    }

    /**
     * Plays a local file (a downloaded chapter) on the receiver.
     */
    public void playLocalMedia(String path, int mediaType, String screencode) {
        update(STATE_LOADING, path, null);
        // The true flag tells the SDK that path is a local file rather than a URL.
        mSdk.startPlayMedia(path, mediaType, true);
    }

    public void resume() {
        mSdk.resume();
    }

    public void pause() {
        mSdk.pause();
    }

    public void stop() {
        mSdk.stopPlay();
    }

    /**
     * Jumps to position (seconds).
     */
    public void seekTo(int position) {
        mSdk.seekTo(position);
    }

    public void voulumeUp() {
        mSdk.addVolume();
    }

    public void voulumeDown() {
        mSdk.subVolume();
    }

    /**
     * Sets the receiver's volume (0-100).
     */
    public void setVolume(int volume) {
        mSdk.setVolume(volume);
    }

    private void update(int what, String text, Object obj) {
        // A local copy, so the listener cannot become null between the check and the call.
        IUIUpdateListener listener = mUIUpdateListener;
        if (listener == null) {
            return;
        }
        // Each event gets a new message, so one the screen keeps is never changed by a later
        // event.
        MessageDeatail msg = new MessageDeatail();
        msg.text = text;
        msg.obj = obj;
        listener.onUpdate(what, msg);
    }
}
