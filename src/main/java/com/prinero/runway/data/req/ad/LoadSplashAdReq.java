/*
 * Request with no parameters whose URL path is v2/adInfo.
 */
package com.prinero.runway.data.req.ad;

import com.lib.http.bean.BaseReq;

public class LoadSplashAdReq extends BaseReq {

    @Override
    public String getUrlPath() {
        return "v2/adInfo";
    }
}
