/*
 * Defines the contract between the video player view and its presenter. The presenter pushes
 * ranking lists, bullet-comment text, speed strings, system bullet comments and a live-ended
 * signal to the view. It reads the view's playback position to decide when recorded entries are
 * due. The presenter expects init before its socket and load calls, because those calls read the
 * ids that init stores.
 */
package com.prinero.runway.mvp.ui.video.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.data.bean.socket.WebSocketTopBean;
import com.prinero.runway.data.resp.video.LoadWebSocketActionListResp;

import java.util.List;

public interface VideoPlayerNewConstract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        /**
         * 更新排名
         *
         * @param list    排名列表
         * @param isExist 是否已包含自己,true表示已包含自己
         */
        void updateUserTop(List<WebSocketTopBean> list, boolean isExist);

        /**
         * 弹幕消息
         *
         * @param text 弹幕内容
         */
        void sendDanmu(String text);

        /**
         * 显示速度
         *
         * @param speed 当前速度
         */
        void showSpeed(String speed);

        /**
         * The presenter compares this value directly with each recorded entry's publish time, so
         * both must use the same unit.
         */
        long getVideoCurrentPosition();

        void loadSysBarrageCallback(LoadWebSocketActionListResp resp);

        void initWebSocketCallback(boolean isSuccess);

        // 直播结束
        void liveComplete();
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        /**
         * Stores the course id and the video id. initWebSocket and the record loads send these
         * stored values, so call this first.
         */
        void init(String cid, String ID);

        void initWebSocket(String userId);

        // 释放资源
        void release();

        void sendDanmu(String text);

        /**
         * 加载用户排名列表
         */
        void loadRecordRankingList();

        /**
         * 加载弹幕历史
         */
        void loadRecordBarrageList();

        /**
         * 加载速度
         */
        void loadRecordSpeed();

        /**
         * 加载系统弹幕
         */
        void loadSysBarrage();
    }
}
