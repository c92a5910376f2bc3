/*
 * Request with no parameters whose URL path is v2/aliFrame.
 */
package com.prinero.runway.data.req.alipay;

import com.lib.http.bean.BaseReq;

public class AliSportActiveReq extends BaseReq {

    @Override
    public String getUrlPath() {
        return "v2/aliFrame";
    }
}
