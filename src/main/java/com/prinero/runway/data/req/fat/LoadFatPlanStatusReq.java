/*
 * Request with no parameters whose URL path is fatPlanStatus.
 */
package com.prinero.runway.data.req.fat;

import com.lib.http.bean.BaseReq;

public class LoadFatPlanStatusReq extends BaseReq {
    @Override
    public String getUrlPath() {
        return "fatPlanStatus";
    }
}
