/*
 * Plain data holder for one ranked participant: rank, nickname, avatar link and distance text,
 * each with a getter and setter and no checks or logic.
 */
package com.prinero.runway.data.bean.socket;

import com.lib.entity.BaseBean;

/**
 * One entry of the live-room ranking list. distance is display text (km).
 */
public class WebSocketTopBean extends BaseBean {

    /**
     * 排名
     */
    private int ranking;
    private String nick_name;
    private String avatar_url;
    /**
     * 距离
     */
    private String distance;

    /**
     * Returns 0 when the ranking was never set, because the field is a primitive int.
     */
    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /**
     * Returned exactly as stored, so any formatting or unit text comes from the sender.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
