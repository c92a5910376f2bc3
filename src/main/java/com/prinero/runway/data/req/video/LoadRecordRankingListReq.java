/*
 * Request for recordRankingList built from the same course id and stage id pair as the barrage and
 * speed requests; only the path differs.
 */
package com.prinero.runway.data.req.video;

import com.lib.http.bean.BaseReq;

/**
 * 获取课程及当前阶段课程视频播放时的录制(完成排行榜)反馈
 * ===================
 */
public class LoadRecordRankingListReq extends BaseReq {

    //课程id
    private String cid;
    //阶段id
    private String pid;

    /**
     * @param cid 课程id
     * @param pid 阶段id
     */
    public LoadRecordRankingListReq(String cid, String pid) {
        this.cid = cid;
        this.pid = pid;
    }

    @Override
    public String getUrlPath() {
        return "recordRankingList";
    }

}
