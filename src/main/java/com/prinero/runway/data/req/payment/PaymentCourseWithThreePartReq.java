/*
 * Request for v2/buyVip holding two integers, type and method; the constructor assigns them in
 * reverse order, which makes no difference to the stored values.
 */
package com.prinero.runway.data.req.payment;

import com.lib.http.bean.BaseReq;

/**
 * 第三方购买
 * ==================
 */
public class PaymentCourseWithThreePartReq extends BaseReq {

    private int type;
    private int method;

    public PaymentCourseWithThreePartReq(int type, int method) {
        this.method = method;
        this.type = type;
    }

    @Override
    public String getUrlPath() {
        return "v2/buyVip";
    }

}
