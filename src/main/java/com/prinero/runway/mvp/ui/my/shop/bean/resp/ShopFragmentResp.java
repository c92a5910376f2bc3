/*
 * Groups the three lists that make up the shop home payload: modules, goods and banners. Each list
 * is held as set and may be null, so callers must check each one before using it.
 */
package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

import java.util.List;

public class ShopFragmentResp extends BaseBean {

    private List<ShopModuleResp> module;
    private List<ShopProductResp> goods;
    private List<ShopBannerResp> banner;

    public List<ShopModuleResp> getModule() {
        return module;
    }

    public void setModule(List<ShopModuleResp> module) {
        this.module = module;
    }

    public List<ShopProductResp> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopProductResp> goods) {
        this.goods = goods;
    }

    public List<ShopBannerResp> getBanner() {
        return banner;
    }

    public void setBanner(List<ShopBannerResp> banner) {
        this.banner = banner;
    }
}
