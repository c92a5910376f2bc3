/*
 * Request with no fields of its own, pointing at generateToken.
 */
package com.prinero.runway.data.req.video;

import com.lib.http.bean.BaseReq;

public class LoadLiveTokenReq extends BaseReq {

    @Override
    public String getUrlPath() {
        return "generateToken";
    }

}
