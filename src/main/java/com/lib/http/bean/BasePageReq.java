/*
 * Request base that adds paging fields: the given page and twenty items per page.
 */
package com.lib.http.bean;

/**
 * 分页数据固定传参
 */
public abstract class BasePageReq extends BaseReq {

    /**
     * 页码，用于请求哪一页的数据
     */
    private int page = 1;

    /**
     * 一页显示的条数
     */
    private int pageSize = 20;

    public BasePageReq(int page) {
        this.page = page;
    }
}
