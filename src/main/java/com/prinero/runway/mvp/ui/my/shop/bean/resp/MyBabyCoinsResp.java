/*
 * Holds the coin summary for the screen: a total balance, today's earnings, and a list of entries.
 * Both amounts are strings and are returned unchanged, so any arithmetic or formatting belongs to
 * the caller.
 */
package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

import java.util.List;

public class MyBabyCoinsResp extends BaseBean {

    private String baby_coin;
    private String today_coin;
    private List<MyBabyCoinsListResp> lists;

    public String getBaby_coin() {
        return baby_coin;
    }

    public void setBaby_coin(String baby_coin) {
        this.baby_coin = baby_coin;
    }

    public String getToday_coin() {
        return today_coin;
    }

    public void setToday_coin(String today_coin) {
        this.today_coin = today_coin;
    }

    public List<MyBabyCoinsListResp> getLists() {
        return lists;
    }

    public void setLists(List<MyBabyCoinsListResp> lists) {
        this.lists = lists;
    }
}
