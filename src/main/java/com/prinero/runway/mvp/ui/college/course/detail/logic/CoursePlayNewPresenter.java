/*
 * Feeds a course playback screen from two sources: a WebSocket whose messages are dispatched by
 * type straight to the view, and HTTP loads whose recorded timelines are replayed against the
 * video position. Three loads store their response and post an immediate update; the handler then
 * runs updateView and re-posts itself every second until release, so all recorded lists share one
 * polling loop. Each replay keeps its own last-emitted index, so an index is emitted at most once.
 * init must run before initWebSocket or any load, because they read the ids it sets.
 */
package com.prinero.runway.mvp.ui.college.course.detail.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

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

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class CoursePlayNewPresenter implements CoursePlayNewContract.IPresenter<CoursePlayNewContract.IView> {

    private WebSocketClient mSocketClient = null;
    private String mCid = "";
    private String mCcId = "";

    private CoursePlayNewContract.IView mView = null;
    /**
     * Set only by release; once true the handler stops re-posting, though a message posted later
     * still runs one update.
     */
    private Boolean mIsRelease = false;

    private final int UPDATE_VIEW = 1;
    /**
     * Tick interval in milliseconds, the unit sendEmptyMessageDelayed takes.
     */
    private final int UPDATE_VIEW_DELAY = 1000;

    /**
     * Latest responses of the three recorded loads; each stays null until its first success, and
     * its update method skips it while null.
     */
    private LoadRecordRankingListResp mUserTopListResp;
    private LoadWebSocketActionListResp mDanmuListResp;
    private LoadWebSocketActionListResp mSpeedResp;


    /**
     * Bound to the looper of the thread that constructs the presenter, so updates run on that
     * thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_VIEW) {
                updateView();

                if (!mIsRelease) {
                    // Dropping every pending message before re-posting keeps one chain alive: if
                    // three loads each posted an immediate message, the first one handled clears
                    // the other two and leaves a single delayed tick.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessageDelayed(UPDATE_VIEW, UPDATE_VIEW_DELAY);
                }
            }
        }
    };



    @Override
    public void init(String cid,String ccId,CoursePlayNewContract.IView view) {
        this.mView = view;
        this.mCid = cid;
        this.mCcId = ccId;
    }

    @Override
    public void initWebSocket(String userId) {
        // Builds the socket URL from the user id plus cid and ccId, the latter sent as pid,
        // attaches the listener and then connects; a failure anywhere in this setup is only
        // printed.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userId);
            map.put("cid", mCid);
            map.put("pid", mCcId);
            String wsUrl = UrlUtls.getUrlByParams("ws://live-socket.example/ws", map);
            LogUtils.e("长链接地址："+wsUrl);
            mSocketClient = new WebSocketClient(wsUrl);
            mSocketClient.setWebSocketListener(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    super.onOpen(webSocket, response);

                    if (getView() != null) {
                        // Handing the client to the view lets the view send on the socket itself.
                        getView().initWebSocketCallback(true,mSocketClient);
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {

                    WebSocketActionBean bean = JsonUtils.parser(WebSocketActionBean.class, text);

                    // Text that does not parse into an action bean is dropped.
                    if (bean == null) {
                        return;
                    }

                    // Types 1 and 4 both show a barrage item, 2 refreshes the ranking, 3 shows a
                    // speed message, 5 only toasts and 6 ends the live session; any other type is
                    // ignored.
                    switch (bean.getType()) {
                        case 1:
                            if (getView() != null) {
                                getView().sendDanmu(bean.getContent());
                            }
                            break;

                        case 2:
                            List<WebSocketTopBean> show = bean.getLists();
                            //更新排行数据
                            if (show == null || getView() == null) break;

                            // The user's own entry, when present, is appended to the end of the
                            // received list.
                            if (bean.getMyself() != null)
                                show.add(bean.getMyself());
                            getView().updateUserTop(show, true);

                            break;

                        case 3:

                            if (getView() != null) {
                                getView().showSpeed(bean.getContent());
                            }

                            break;
                        case 4:

                            if (getView() != null) {
                                getView().sendDanmu(bean.getContent());
                            }
                            break;
                        case 5:
                            ToastUtils.show("直播流异常");
                            break;
                        case 6:

                            if (getView() != null) {
                                getView().liveComplete();
                            }

                            break;
                    }
                }
            });

            mSocketClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Setting the flag and emptying the queue ends the one-second loop; the socket is
        // disconnected only if one was created.
        try {
            mIsRelease = true;
            if (mSocketClient != null) {
                mSocketClient.disconnect();
            }
            mHandler.removeCallbacksAndMessages(null);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void sendDanmu(String content) {
        // Sends the content as a raw text frame; before initWebSocket creates the client, the call
        // fails inside the try and is only printed.
        try{
            mSocketClient.sendText(content);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 点赞排行榜
     */
    @Override
    public void loadRecordRankingList() {
        // Sends cid and ccId; a success stores the response and posts an immediate tick, which
        // starts or restarts the replay loop. With no view the response is discarded, and errors
        // are toasted.
        HttpLoader.getInstance().post(new LoadRecordRankingListReq(mCid, mCcId), new HttpCallback<LoadRecordRankingListResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(LoadRecordRankingListResp resp, int code, String message) {

                if(getView() == null) return;

                mUserTopListResp = resp;
                mHandler.sendEmptyMessage(UPDATE_VIEW);

            }

            @Override
            public void onError(int code, Throwable eMsg) {
                ToastUtils.show(eMsg);
            }
        });
    }

    @Override
    public void loadRecordBarrageList() {
        // Same flow as the ranking load, feeding the barrage replay.
        HttpLoader.getInstance().post(new LoadRecordBarrageListReq(mCid, mCcId), new HttpCallback<LoadWebSocketActionListResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(LoadWebSocketActionListResp resp, int code, String message) {

                if(getView() == null) return;

                mDanmuListResp = resp;
                mHandler.sendEmptyMessage(UPDATE_VIEW);

            }

            @Override
            public void onError(int code, Throwable eMsg) {
                ToastUtils.show(eMsg);
            }
        });
    }

    @Override
    public void loadRecordSpeed() {
        // Same flow as the ranking load, feeding the speed replay.
        HttpLoader.getInstance().post(new LoadRecordSpeedReq(mCid, mCcId), new HttpCallback<LoadWebSocketActionListResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(LoadWebSocketActionListResp resp, int code, String message) {

                if(getView() == null) return;

                mSpeedResp = resp;
                mHandler.sendEmptyMessage(UPDATE_VIEW);

            }

            @Override
            public void onError(int code, Throwable eMsg) {
                ToastUtils.show(eMsg);
            }
        });
    }

    @Override
    public void loadSysBarrage() {
        // Sends only cid and passes the response straight to the view, without storing it or
        // timing it against playback.
        HttpLoader.getInstance().post(new LoadSysBarrageReq(mCid), new HttpCallback<LoadWebSocketActionListResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(LoadWebSocketActionListResp resp, int code, String message) {
                if(getView() != null){
                    getView().loadSysBarrageCallback(resp);
                }
            }

            @Override
            public void onError(int code, Throwable eMsg) {
                ToastUtils.show(eMsg);
            }
        });
    }


    /**
     * 更新信息
     */
    private int mUserTopPreSelectIndex = -1;
    /**
     * Last emitted index per recorded list; starting at -1 lets index 0 qualify, and because they
     * never reset, moving playback backwards does not replay earlier entries.
     */
    private int mDanmuPreSelectIndex = -1;
    private int mSpeedSelectIndex = -1;
    private void updateView() {

        updateUserTopView();
        updateDanmuView();
        updateSpeedView();
    }

    /**
     * Advances at most one ranking step per tick: it takes the first index past the last one whose
     * publish time playback has reached, then breaks. With publish times 0, 5000 and 9000 and a
     * position of 10000, three ticks emit indexes 0, 1 and 2. When nothing is due, the view still
     * gets an empty list with false.
     */
    private void updateUserTopView(){
        if(mUserTopListResp == null || getView() == null || mUserTopListResp.getLists() == null) return;

        long current = getView().getVideoCurrentPosition();

        boolean isClickDianzan = false;
        List<WebSocketTopBean> topBeanList = new ArrayList<>();

        //获取当前所在的时间段，代表播放到那里
        for (int i= 0; i < mUserTopListResp.getLists().size();i++) {
            WebSocketActionBean bean = mUserTopListResp.getLists().get(i);

            //当前index位置是否大于当前已选择位置，并且当前时间大于当前index位置的发布时间
            if(i > mUserTopPreSelectIndex && current >= bean.getPublish_time()){

                //选择之前的排行列表总是覆盖，不用清空
                mUserTopPreSelectIndex = i;
                //先选择排行列表
                topBeanList.addAll(bean.getLists());

                //再添加点赞列表
                if(mUserTopListResp.getRank() != null && mUserTopListResp.getRank().size() > i){
                    // A rank entry is added only when the rank list is long enough to hold this
                    // index, and that is the only case that passes true.
                    topBeanList.add(mUserTopListResp.getRank().get(i));
                    isClickDianzan = true;
                }

                break;
            }
        }
        getView().updateUserTop(topBeanList,isClickDianzan);
    }

    /**
     * Unlike the ranking, every due entry is sent in one tick, in list order. With publish times
     * 0, 5000 and 9000 and a position of 6000, one tick sends indexes 0 and 1 and leaves the index
     * at 1.
     */
    private void updateDanmuView(){
        if(mDanmuListResp == null || mDanmuListResp.getLists() == null || getView() == null) return;

        long current = getView().getVideoCurrentPosition();

        //获取当前所在的时间段，代表播放到那里
        for (int i= 0; i < mDanmuListResp.getLists().size();i++) {
            WebSocketActionBean bean = mDanmuListResp.getLists().get(i);

            //当前index位置是否大于当前已选择位置，并且当前时间大于当前index位置的发布时间
            if(i > mDanmuPreSelectIndex && current >= bean.getPublish_time()){
                mDanmuPreSelectIndex = i;
                getView().sendDanmu(bean.getContent());
            }
        }
    }

    /**
     * Catches up in the same way as the barrage replay, so the view is shown each due entry in
     * turn and ends on the latest.
     */
    private void updateSpeedView(){
        if(mSpeedResp == null || mSpeedResp.getLists() == null || getView() == null) return;

        long current = getView().getVideoCurrentPosition();

        //获取当前所在的时间段，代表播放到那里
        for (int i= 0; i < mSpeedResp.getLists().size();i++) {
            WebSocketActionBean bean = mSpeedResp.getLists().get(i);

            //当前index位置是否大于当前已选择位置，并且当前时间大于当前index位置的发布时间
            if(i > mSpeedSelectIndex && current >= bean.getPublish_time()){
                mSpeedSelectIndex = i;
                getView().showSpeed(bean.getContent());
            }
        }
    }

    /**
     * Null until init; the callbacks that touch the view check it for null first.
     */
    public CoursePlayNewContract.IView getView() {
        return mView;
    }
}
