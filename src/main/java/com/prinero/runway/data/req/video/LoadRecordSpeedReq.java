/*
 * Request for recordSpeed taking a course id and a stage id; both are stored unchecked, and only
 * getUrlPath sets it apart from its sibling requests.
 */
package com.prinero.runway.data.req.video;

import com.lib.http.bean.BaseReq;

/**
 * 获取课程及当前阶段的录制速度
 * ===============
 */
public class LoadRecordSpeedReq extends BaseReq {

    //课程id
    private String cid;
    //阶段id
    private String pid;

    /**
     * @param cid 课程id
     * @param pid 阶段id
     */
    public LoadRecordSpeedReq(String cid, String pid) {
        this.cid = cid;
        this.pid = pid;
    }

    @Override
    public String getUrlPath() {
        return "recordSpeed";
    }

}
