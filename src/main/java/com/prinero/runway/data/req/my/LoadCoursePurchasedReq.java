/*
 * Paged request for v2/buyCurriculum whose only state is the page number it hands to the
 * BasePageReq constructor.
 */
package com.prinero.runway.data.req.my;

import com.lib.http.bean.BasePageReq;

/**
 * 获取已购买课程列表
 *
 */
public class LoadCoursePurchasedReq extends BasePageReq {

    public LoadCoursePurchasedReq(int page) {
        super(page);
    }

    @Override
    public String getUrlPath() {
        return "v2/buyCurriculum";
    }

}
