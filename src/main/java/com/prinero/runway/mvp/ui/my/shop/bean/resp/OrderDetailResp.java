/*
 * Carries one order's details as fourteen string fields with plain getters and setters: the order
 * number and status, the product line, the coin amounts and the receiver plus shipping data. No
 * value is parsed or validated, and each setter simply replaces the previous reference.
 */
package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * desc   : 订单详情
 */
public class OrderDetailResp extends BaseBean {

    /**
     * Every value is a raw string. name, contact_phone and address describe the receiver;
     * express_name and tracking_number stay empty until the order ships.
     */
    private String sn;
    private String status_name;
    private String create_at;
    private String good_name;
    private String cover;
    private String desc;
    private String coin;
    private String num;
    /**
     * Stored as given, not derived from coin times num; with coin "5" and num "2" it only reads
     * "10" if that is what was set.
     */
    private String total_coin;
    private String name;
    private String contact_phone;
    /**
     * The whole address as one string, with no separate region code or street part, so nothing
     * here can split it back into those pieces.
     */
    private String address;
    private String express_name;
    private String tracking_number;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    /**
     * Returned as raw text, not a date object, so any formatting or ordering by time has to parse
     * it first.
     */
    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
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

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTotal_coin() {
        return total_coin;
    }

    public void setTotal_coin(String total_coin) {
        this.total_coin = total_coin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getTracking_number() {
        return tracking_number;
    }

    /**
     * Accepts null or empty text like every other setter, so callers showing shipping info should
     * test for both.
     */
    public void setTracking_number(String tracking_number) {
        this.tracking_number = tracking_number;
    }
}
