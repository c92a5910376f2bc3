/*
 * Paged request: the page number is passed to BasePageReq's constructor, and the URL path is
 * measureRecord.
 */
package com.prinero.runway.data.req.fat;

import com.lib.http.bean.BasePageReq;

/**
 * 获取测量记录列表
 */
public class LoadFatScaleMeasureListReq extends BasePageReq {

    public LoadFatScaleMeasureListReq(int page) {
        super(page);
    }

    @Override
    public String getUrlPath() {
        return "measureRecord";
    }
}
