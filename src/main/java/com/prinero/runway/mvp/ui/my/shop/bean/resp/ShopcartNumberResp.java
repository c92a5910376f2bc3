/*
 * Holds the cart item count as a string, so callers must parse it before comparing it.
 */
package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * desc   : 购物车件数
 */

public class ShopcartNumberResp extends BaseBean {

    private String goods_num;

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }
}
