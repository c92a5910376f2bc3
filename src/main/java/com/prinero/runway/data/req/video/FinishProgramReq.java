/*
 * Request for finishProgram carrying one string, p_id, that is fixed when the object is built.
 */
package com.prinero.runway.data.req.video;

import com.lib.http.bean.BaseReq;

public class FinishProgramReq extends BaseReq {

    private String p_id;

    public FinishProgramReq(String p_id) {
        this.p_id = p_id;
    }

    @Override
    public String getUrlPath() {
        return "finishProgram";
    }

}
