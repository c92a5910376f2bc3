/*
 * Request with no fields of its own that only targets isWrite.
 */
package com.prinero.runway.data.req.question;

import com.lib.http.bean.BaseReq;

public class LoadShowQuestionReq extends BaseReq {

    @Override
    public String getUrlPath() {
        return "isWrite";
    }
}
