/*
 * Declares the two sides of a course playback screen's extras. The presenter side takes the course
 * ids and a view through init, opens a socket, loads recorded lists and sends barrage text. The
 * view side receives the connected socket, ranking updates, barrage items, speed messages and a
 * completion signal.
 */
package com.prinero.runway.mvp.ui.college.course.detail.logic;

import com.prinero.runway.data.bean.socket.WebSocketTopBean;
import com.prinero.runway.data.resp.video.LoadWebSocketActionListResp;
import com.prinero.runway.util.websocket.WebSocketClient;

import java.util.List;

public interface CoursePlayNewContract {

    interface IView{

        void initWebSocketCallback(boolean isSuccess,WebSocketClient webSocketClient);

        /**
         * 点赞和数据更新
         */
        void updateUserTop(List<WebSocketTopBean> lists, boolean isClickDianzan);

        void sendDanmu(String content);

        void showSpeed(String content);

        /**
         * The presenter reads this on every replay tick and compares it with each recorded entry's
         * publish time.
         */
        long getVideoCurrentPosition();

        void liveComplete();

        void loadSysBarrageCallback(LoadWebSocketActionListResp resp);
    }

    interface IPresenter<T extends IView>{

        void init(String cid,String ccId,T view);
        void initWebSocket(String userId);
        void release();
        void loadRecordRankingList();
        void loadRecordBarrageList();
        void loadRecordSpeed();
        void loadSysBarrage();

        void sendDanmu(String content);
    }
}
