/*
 * Response bean holding two lists from one reply: action entries in lists and top entries in rank.
 * Each getter returns its field as held, which stays null if the reply never filled it.
 */
package com.prinero.runway.data.resp.video;

import com.lib.entity.BaseBean;
import com.prinero.runway.data.bean.socket.WebSocketActionBean;
import com.prinero.runway.data.bean.socket.WebSocketTopBean;

import java.util.List;

/**
 * 获取消息列表 热点和最近
 */
public class LoadRecordRankingListResp extends BaseBean {

    /**
     * 热点列表
     */
    private List<WebSocketActionBean>  lists;

    /**
     * 最近
     */
    private List<WebSocketTopBean> rank;


    /**
     * 返回 热点列表
     * @return 热点列表
     */
    public List<WebSocketActionBean> getLists() {
        return lists;
    }


    /**
     * 返回 最近
     * @return 最近
     */
    public List<WebSocketTopBean> getRank() {
        return rank;
    }
}
