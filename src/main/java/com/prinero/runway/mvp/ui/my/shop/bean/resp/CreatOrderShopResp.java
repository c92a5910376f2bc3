package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * desc   : 创建订单/兑换订单结果
 */
public class CreatOrderShopResp extends BaseBean {

    /**
     * The order id is a string and is sent back as order_id when the order is exchanged.
     */
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
