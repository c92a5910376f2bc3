package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * desc   : 商品规格
 */
public class ProductAttribute extends BaseBean {

    /**
     * specs_id is the id sent as specs_id when an order is created; specs_name is the tag text.
     * Both are null on an attribute made with the no-argument constructor.
     */
    private String specs_id;
    private String specs_name;

    public String getSpecs_id() {
        return specs_id;
    }

    public void setSpecs_id(String specs_id) {
        this.specs_id = specs_id;
    }

    public String getSpecs_name() {
        return specs_name;
    }

    public void setSpecs_name(String specs_name) {
        this.specs_name = specs_name;
    }
}
