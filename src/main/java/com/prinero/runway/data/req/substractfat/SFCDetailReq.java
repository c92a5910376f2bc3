/*
 * Request for lossFatInfoApp carrying a single string id given at construction, with no getter or
 * setter for it.
 */
package com.prinero.runway.data.req.substractfat;

import com.lib.http.bean.BaseReq;

/**
 * 获取我的减脂活动详情
 */
public class SFCDetailReq extends BaseReq {

    private String id;

    public SFCDetailReq(String id) {
        this.id = id;
    }

    @Override
    public String getUrlPath() {
        return "lossFatInfoApp";
    }

}
