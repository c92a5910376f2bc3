/*
 * Request for v2/orderByCoupon holding one cid string, set once in the constructor and never
 * changed afterwards, with no getter.
 */
package com.prinero.runway.data.req.payment;

import com.lib.http.bean.BaseReq;

/**
 * 使用课程券购买课程
 */
public class PaymentCourseWithCouponReq extends BaseReq {

    private String cid;

    public PaymentCourseWithCouponReq(String cid) {
        this.cid = cid;
    }

    @Override
    public String getUrlPath() {
        return "v2/orderByCoupon";
    }

}
