/*
 * Carries one exchange record as eleven string fields, each with a plain getter and setter and no
 * other logic. Setters store what they are given, null included, and getters hand back the same
 * reference, so nothing is parsed, trimmed or checked here.
 */
package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * desc   : 兑换记录
 */
public class ExchangeRecordResp extends BaseBean {

    /**
     * Every value is a raw string, counts and coin amounts included. coin is the unit price,
     * total_coin the amount paid for num items.
     */
    private String order_id;
    private String sn;
    private String pay_time;
    private String good_name;
    private String cover;
    private String desc;
    private String specs_name;
    private String coin;
    private String num;
    /**
     * Kept as sent and never recomputed from coin and num, so a record with coin "10" and num "3"
     * shows whatever total_coin holds rather than a derived 30.
     */
    private String total_coin;
    private String customer_service;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSpecs_name() {
        return specs_name;
    }

    public void setSpecs_name(String specs_name) {
        this.specs_name = specs_name;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getNum() {
        return num;
    }

    /**
     * No check that the text is a whole number; "0", "" or null are stored and returned unchanged,
     * and Integer.parseInt on the last two throws NumberFormatException.
     */
    public void setNum(String num) {
        this.num = num;
    }

    public String getTotal_coin() {
        return total_coin;
    }

    public void setTotal_coin(String total_coin) {
        this.total_coin = total_coin;
    }

    public String getCustomer_service() {
        return customer_service;
    }

    public void setCustomer_service(String customer_service) {
        this.customer_service = customer_service;
    }
}
