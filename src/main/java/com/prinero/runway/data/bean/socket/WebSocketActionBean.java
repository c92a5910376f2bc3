/*
 * Represents one live-room socket message, picked out by its int type code (TYPE_DANMU through
 * TYPE_LIVE_FINISH, values 1–6), plus text content and ranking data. The constructor sets only
 * type and content. myself has a setter, but ranking_people, publish_time, speed and lists have
 * only getters, so nothing in this class assigns them.
 */
package com.prinero.runway.data.bean.socket;

import com.lib.entity.BaseBean;

import java.util.List;

public class WebSocketActionBean extends BaseBean {
    /**
     * 弹幕
     */
    public static final int TYPE_DANMU = 1;
    /**
     * 排行榜数据
     */
    public static final int TYPE_TOP = 2;
    /**
     * 速度
     */
    public static final int TYPE_SPEED = 3;
    /**
     * 进入返回数据
     */
    public static final int TYPE_INOUT = 4;

    /**
     * 直播异常
     */
    public static final int TYPE_LIVE_EXCEPTION = 5;

    /**
     * 直播间结束
     */
    public static final int TYPE_LIVE_FINISH = 6;

    /**
     * 类型
     */
    private int type;
    /**
     * 内容
     */
    private String content;

    /**
     * These three fields, like lists, have no setter here and keep their default values unless
     * filled from outside the class's own methods.
     */
    private int ranking_people;
    private int publish_time;
    private float speed;

    public WebSocketTopBean getMyself() {
        return myself;
    }

    public void setMyself(WebSocketTopBean myself) {
        this.myself = myself;
    }

    /**
     * The entry for the current user, as distinct from the entries in lists.
     */
    private WebSocketTopBean myself;

    private List<WebSocketTopBean> lists;


    /**
     * Only type and content are set here; the ranking fields stay at their defaults.
     */
    public WebSocketActionBean(int type, String content){
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRanking_people() {
        return ranking_people;
    }

    public List<WebSocketTopBean> getLists() {
        return lists;
    }

    public int getPublish_time() {
        return publish_time;
    }

    public float getSpeed() {
        return speed;
    }
}
