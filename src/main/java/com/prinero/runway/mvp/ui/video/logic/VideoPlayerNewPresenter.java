/*
 * Feeds a video screen from two sources for one course and video. The first is a web socket whose
 * JSON messages are sent to the view by a numeric type code. The second is a set of HTTP loads for
 * recorded ranking, bullet-comment and speed lists. Each recorded load that succeeds stores its
 * response and sends a message to a handler. The handler then refreshes once a second, comparing
 * the view's playback position with each entry's publish time and pushing entries that are due. A
 * per-list cursor keeps entries from repeating, and release ends the refresh loop and the socket.
 */
package com.prinero.runway.mvp.ui.video.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.common.log.LogUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.json.JsonUtils;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.data.bean.socket.WebSocketActionBean;
import com.prinero.runway.data.bean.socket.WebSocketTopBean;
import com.prinero.runway.data.req.video.LoadRecordBarrageListReq;
import com.prinero.runway.data.req.video.LoadRecordRankingListReq;
import com.prinero.runway.data.req.video.LoadRecordSpeedReq;
import com.prinero.runway.data.req.video.LoadSysBarrageReq;
import com.prinero.runway.data.resp.video.LoadRecordRankingListResp;
import com.prinero.runway.data.resp.video.LoadWebSocketActionListResp;
import com.prinero.runway.util.http.UrlUtls;
import com.prinero.runway.util.websocket.WebSocketClient;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class VideoPlayerNewPresenter extends AbsBasePresenter<VideoPlayerNewConstract.IView> implements VideoPlayerNewConstract.IPresenter {
    private WebSocketClient mSocketClient = null;
    private String mCid = "";  // 课程id
    private String mCcId = "";  // 视频id
    /**
     * Set only by release and never reset. After that, a tick still runs updateView once but does
     * not schedule the next tick.
     */
    private Boolean mIsRelease = false; // 是否退出
    private final int UPDATE_VIEW = 1;
    /**
     * Milliseconds between refresh ticks, since sendEmptyMessageDelayed takes a delay in
     * milliseconds.
     */
    private final int UPDATE_VIEW_DELAY = 1000;
    /**
     * Ranking snapshots, each with a publish time, plus a rank list read by the same index. Entry
     * i of the rank list is appended to snapshot i. Null until loadRecordRankingList succeeds.
     */
    private LoadRecordRankingListResp mUserTopListResp;
    private LoadWebSocketActionListResp mDanmuListResp;
    private LoadWebSocketActionListResp mSpeedResp;
    // 按视频进度定时刷新排名、弹幕和速度
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_VIEW) {
                updateView();
                if (!mIsRelease) {
                    // Clearing pending messages before rescheduling leaves at most one tick
                    // queued. Without it, each of the three load successes would start its own
                    // one-second loop.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessageDelayed(UPDATE_VIEW, UPDATE_VIEW_DELAY);
                }
            }
        }
    };
    /**
     * Index of the last entry already pushed to the view, starting at -1. Entries at or below the
     * cursor are skipped, so each one is shown at most once, and seeking back never replays them.
     */
    private int mUserTopPreSelectIndex = -1;
    private int mDanmuPreSelectIndex = -1;
    private int mSpeedSelectIndex = -1;

    public VideoPlayerNewPresenter() {
    }

    @Override
    public void init(String courseId, String ccid) {
        mCid = courseId;
        mCcId = ccid;
    }

    @Override
    public void initWebSocket(String userId) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userId);
            map.put("cid", mCid);
            map.put("pid", mCcId);
            // The course id and video id go as cid and pid query parameters next to user_id.
            String url = UrlUtls.getUrlByParams("ws://socket.example/ws", map);
            LogUtils.e("长链接地址：" + url);
            mSocketClient = new WebSocketClient(url);
            mSocketClient.setWebSocketListener(new WebSocketListener() {
                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    // Text that does not parse into a bean is dropped.
                    WebSocketActionBean bean = JsonUtils.parser(WebSocketActionBean.class, text);
                    if (bean == null)
                        return;
                    // Types 1 and 4 both become bullet text, 2 a ranking, 3 a speed and 6 the
                    // live-ended call. Type 5 only shows a toast, without checking the view. Other
                    // codes are ignored.
                    switch (bean.getType()) {
                        case 1:
                            if (getView() != null)
                                getView().sendDanmu(bean.getContent());
                            break;
                        case 2:
                            if (getView() != null && bean.getLists() != null) {
                                List<WebSocketTopBean> list = bean.getLists();
                                // The user's own entry, if present, is appended after the received
                                // list, and the view is then told false for isExist.
                                if (bean.getMyself() != null)
                                    list.add(bean.getMyself());
                                getView().updateUserTop(list, false);
                            }
                            break;
                        case 5:
                            ToastUtils.show("直播流异常");
                            break;
                        case 3:
                            if (getView() != null)
                                getView().showSpeed(bean.getContent());
                            break;
                        case 4:
                            if (getView() != null)
                                getView().sendDanmu(bean.getContent());
                            break;
                        case 6:
                            if (getView() != null)
                                getView().liveComplete();
                            break;
                    }
                }
            });
            // The listener is attached before connecting, so it is in place for the first message.
            // Any setup exception is only printed, and the view is not told.
            mSocketClient.connect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void release() {
        try {
            // The flag is set before the handler is cleared, so a tick delivered afterwards will
            // not reschedule itself.
            mIsRelease = true;
            if (mSocketClient != null)
                mSocketClient.disconnect();
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void sendDanmu(String text) {
        try {
            // If initWebSocket never created the client, the resulting exception is caught and
            // printed, and the text is not sent.
            mSocketClient.sendText(text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void loadRecordRankingList() {
        HttpLoader.getInstance().post(new LoadRecordRankingListReq(mCid, mCcId), new HttpCallback<LoadRecordRankingListResp>() {
            @Override
            public void onError(int errCode, Throwable err) {
                ToastUtils.show(err);
            }

            @Override
            public void onSuccess(LoadRecordRankingListResp response, int errCode, String errMsg) {
                if (getView() == null) {
                    return;
                }
                // A new response replaces the stored one, but the cursor is not reset. Reloading
                // therefore keeps skipping indices already shown.
                mUserTopListResp = response;
                // An immediate tick shows due entries at once and also starts the one-second loop.
                mHandler.sendEmptyMessage(UPDATE_VIEW);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void loadRecordBarrageList() {
        HttpLoader.getInstance().post(new LoadRecordBarrageListReq(mCid, mCcId), new HttpCallback<LoadWebSocketActionListResp>() {
            @Override
            public void onError(int errCode, Throwable err) {
                ToastUtils.show(err);
            }

            @Override
            public void onSuccess(LoadWebSocketActionListResp response, int errCode, String errMsg) {
                if (getView() == null) {
                    return;
                }
                mDanmuListResp = response;
                mHandler.sendEmptyMessage(UPDATE_VIEW);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void loadRecordSpeed() {
        HttpLoader.getInstance().post(new LoadRecordSpeedReq(mCid, mCcId), new HttpCallback<LoadWebSocketActionListResp>() {
            @Override
            public void onError(int errCode, Throwable err) {
                ToastUtils.show(err);
            }

            @Override
            public void onSuccess(LoadWebSocketActionListResp response, int errCode, String errMsg) {
                if (getView() == null) {
                    return;
                }
                mSpeedResp = response;
                mHandler.sendEmptyMessage(UPDATE_VIEW);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void loadSysBarrage() {
        // Only the course id is sent. The result goes straight to the view, with no timing against
        // the playback position.
        HttpLoader.getInstance().post(new LoadSysBarrageReq(mCid), new HttpCallback<LoadWebSocketActionListResp>() {
            @Override
            public void onError(int errCode, Throwable err) {
                ToastUtils.show(err);
            }

            @Override
            public void onSuccess(LoadWebSocketActionListResp response, int errCode, String errMsg) {
                if (getView() == null) {
                    return;
                }
                // Unlike the other three loads, nothing is stored and no tick is sent.
                getView().loadSysBarrageCallback(response);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    private void updateView() {
        // Each tick runs ranking, bullet comments and speed in this order against the same
        // playback position.
        updateUserTopView();
        updateDanmuView();
        updateSpeedView();
    }

    private void updateUserTopView() {
        if (mUserTopListResp == null || getView() == null || mUserTopListResp.getLists() == null)
            return;
        long videoCurrentPosition = getView().getVideoCurrentPosition();
        List<WebSocketTopBean> list = new ArrayList<>();
        boolean hasAdd = false;
        // Only the first due snapshot after the cursor is taken, and then the loop breaks.
        // Example: with publish times 0, 5000 and 9000, cursor -1 and position 9500, snapshot 0
        // plus rank entry 0 is pushed. The next ticks push snapshots 1 and 2, so catching up takes
        // one tick per snapshot.
        for (int i = 0; i < mUserTopListResp.getLists().size(); i++) {
            WebSocketActionBean bean = mUserTopListResp.getLists().get(i);
            if (i > mUserTopPreSelectIndex) {
                if (videoCurrentPosition >= bean.getPublish_time()) {
                    mUserTopPreSelectIndex = i;
                    list.addAll(bean.getLists());
                    if (mUserTopListResp.getRank() != null && mUserTopListResp.getRank().size() > i) {
                        list.add(mUserTopListResp.getRank().get(i));
                        hasAdd = true;
                    }
                    break;
                }
            }
        }
        // This runs on every tick. When nothing new is due, the view receives an empty list and
        // false.
        getView().updateUserTop(list, hasAdd);
    }

    private void updateDanmuView() {
        if (mDanmuListResp == null || mDanmuListResp.getLists() == null || getView() == null) {
            return;
        }
        long videoCurrentPosition = getView().getVideoCurrentPosition();
        // All due entries after the cursor are sent in one tick. Example: with times 1000, 2000
        // and 8000, position 3000 and cursor -1, entries 0 and 1 are sent and the cursor ends at
        // 1. Entries must be in ascending publish-time order, because an earlier entry not yet due
        // is passed once a later index moves the cursor.
        for (int i = 0; i < mDanmuListResp.getLists().size(); i++) {
            WebSocketActionBean bean = mDanmuListResp.getLists().get(i);
            if (i > mDanmuPreSelectIndex) {
                if (videoCurrentPosition >= bean.getPublish_time()) {
                    mDanmuPreSelectIndex = i;
                    getView().sendDanmu(bean.getContent());
                }
            }
        }
    }

    private void updateSpeedView() {
        if (mSpeedResp == null || mSpeedResp.getLists() == null || getView() == null) {
            return;
        }
        long videoCurrentPosition = getView().getVideoCurrentPosition();
        // Like the bullet list, every due entry is passed to showSpeed in index order. The last
        // one sent in a tick is the most recent call the view receives.
        for (int i = 0; i < mSpeedResp.getLists().size(); i++) {
            WebSocketActionBean bean = mSpeedResp.getLists().get(i);
            if (i > mSpeedSelectIndex) {
                if (videoCurrentPosition >= bean.getPublish_time()) {
                    mSpeedSelectIndex = i;
                    getView().showSpeed(bean.getContent());
                }
            }
        }
    }
}
