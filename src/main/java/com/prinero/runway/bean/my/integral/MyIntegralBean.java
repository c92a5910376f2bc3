/*
 * Plain string holder for the user's coin summary: the current and get coin amounts, a head image
 * and a strategy URL. It carries no logic, and every field stays null until set, so readers must
 * handle null values.
 */
package com.prinero.runway.bean.my.integral;

/**
 * 描述：我的积分
 */
public class MyIntegralBean {

    private String current_coin;//累积金币
    private String get_coin;
    private String head_img;
    private String strategy_url;

    public String getCurrent_coin() {
        return current_coin;
    }

    public void setCurrent_coin(String current_coin) {
        this.current_coin = current_coin;
    }

    public String getGet_coin() {
        return get_coin;
    }

    public void setGet_coin(String get_coin) {
        this.get_coin = get_coin;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getStrategy_url() {
        return strategy_url;
    }

    public void setStrategy_url(String strategy_url) {
        this.strategy_url = strategy_url;
    }
}
