/*
 * Paged request with no fields of its own; only the page reaches BasePageReq, and the path is
 * v2/curriculumCouponUsed.
 */
package com.prinero.runway.data.req.my;

import com.lib.http.bean.BasePageReq;

public class LoadCourseCouponNotUsedReq extends BasePageReq {

    public LoadCourseCouponNotUsedReq(int page) {
        super(page);
    }

    @Override
    public String getUrlPath() {
        return "v2/curriculumCouponUsed";
    }

}
