/*
 * Request without fields of its own that only names ownMessage.
 */
package com.prinero.runway.data.req.user;

import com.lib.http.bean.BaseReq;

public class OwnMessageReq extends BaseReq {

    @Override
    public String getUrlPath() {
        return "ownMessage";
    }

}
