package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

import java.util.List;

/**
 * desc   : 商城通用分页列表 {lists:[...]}
 */
public class ShopComListResp<T> extends BaseBean {

    /**
     * Returned by reference and null when the reply has no lists key.
     */
    private List<T> lists;

    public List<T> getLists() {
        return lists;
    }

    public void setLists(List<T> lists) {
        this.lists = lists;
    }
}
