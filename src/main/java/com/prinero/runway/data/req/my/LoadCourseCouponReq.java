/*
 * Paged request for v2/myCurriculumCoupon; it adds nothing to BasePageReq beyond the path and
 * passes the page straight through.
 */
package com.prinero.runway.data.req.my;

import com.lib.http.bean.BasePageReq;

/**
 * 获取我的课程选课劵
 */
public class LoadCourseCouponReq extends BasePageReq {

    public LoadCourseCouponReq(int page) {
        super(page);
    }

    @Override
    public String getUrlPath() {
        return "v2/myCurriculumCoupon";
    }

}
