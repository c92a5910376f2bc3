/*
 * Request object carrying two integers, type and status, fixed at construction, and naming the
 * path changeNoticeType through getUrlPath.
 */
package com.prinero.runway.data.req.message;

import com.lib.http.bean.BaseReq;

public class ChangeNoticeTypeReq extends BaseReq {

    private int type;
    private int status;

    public ChangeNoticeTypeReq(int type, int status) {
        this.type = type;
        this.status = status;
    }

    @Override
    public String getUrlPath() {
        return "changeNoticeType";
    }

}
