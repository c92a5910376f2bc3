package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * desc   : 商城商品
 */
public class ShopProductResp extends BaseBean {

    /**
     * price is shown in points and old_price in yuan; both are raw strings. good_id is passed on
     * to the product detail screen.
     */
    private String good_id;
    private String good_name;
    private String cover;
    private String price;
    private String old_price;

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }
}
