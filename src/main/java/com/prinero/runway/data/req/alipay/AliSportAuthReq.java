/*
 * Request holding an auth_code that is fixed at construction with no setter, for URL path
 * v2/alipaygrant.
 */
package com.prinero.runway.data.req.alipay;

import com.lib.http.bean.BaseReq;

public class AliSportAuthReq extends BaseReq {

    private String auth_code;

    public AliSportAuthReq(String auth_code) {
        this.auth_code = auth_code;
    }

    @Override
    public String getUrlPath() {
        return "v2/alipaygrant";
    }
}
