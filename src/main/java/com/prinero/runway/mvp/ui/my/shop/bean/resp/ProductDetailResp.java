package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

import java.util.List;

/**
 * desc   : 商品详情
 */
public class ProductDetailResp extends BaseBean {

    /**
     * coin is the unit price. currentSpecId/currentSpecName are the chosen specification and
     * goods_num the chosen count; total_price is the coin cost of that count and currentCoins the
     * user's balance. Both are numeric strings that the confirm screen parses as integers.
     * picture holds the image urls, the first one being used as the cover.
     */
    private String good_id;
    private String good_name;
    private String desc;
    private String coin;
    private List<String> picture;
    private String currentSpecId;
    private String currentSpecName;
    private int goods_num;
    private String currentCoins;
    private String total_price;
    /**
     * Specifications the user picks one of on the detail screen, and the service label rows shown
     * under the price there (ProductDetailActivity).
     */
    private List<ProductAttribute> specs;
    private List<productDeatilServices> services;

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

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public String getCurrentSpecId() {
        return currentSpecId;
    }

    public void setCurrentSpecId(String currentSpecId) {
        this.currentSpecId = currentSpecId;
    }

    public String getCurrentSpecName() {
        return currentSpecName;
    }

    public void setCurrentSpecName(String currentSpecName) {
        this.currentSpecName = currentSpecName;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public String getCurrentCoins() {
        return currentCoins;
    }

    public void setCurrentCoins(String currentCoins) {
        this.currentCoins = currentCoins;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public List<ProductAttribute> getSpecs() {
        return specs;
    }

    public void setSpecs(List<ProductAttribute> specs) {
        this.specs = specs;
    }

    public List<productDeatilServices> getServices() {
        return services;
    }

    public void setServices(List<productDeatilServices> services) {
        this.services = services;
    }
}
