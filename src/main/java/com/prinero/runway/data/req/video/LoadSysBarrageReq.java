/*
 * Request for sysBarrage that needs only the course id, unlike the record requests that also take
 * a stage id.
 */
package com.prinero.runway.data.req.video;

import com.lib.http.bean.BaseReq;

public class LoadSysBarrageReq extends BaseReq {

    //课程id
    private String cid;

    /**
     * @param cid 课程id
     */
    public LoadSysBarrageReq(String cid) {
        this.cid = cid;
    }

    @Override
    public String getUrlPath() {
        return "sysBarrage";
    }

}
