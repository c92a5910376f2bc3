/*
 * Request for URL path saveWaistHip that carries a record_id with waist and hip values, all
 * strings. The three values are fixed by the constructor, have no setters, and are stored without
 * any checks.
 */
package com.prinero.runway.data.req.fat;

import com.lib.http.bean.BaseReq;

/**
 * 保存腰臀围
 */

public class SaveWaistHipReq extends BaseReq {
    /**
     * 对应schedule返回的id
     */
    private String record_id;
    /**
     * 腰围
     */
    private String waist;
    /**
     * 臀围
     */
    private String hip;

    public SaveWaistHipReq(String record_id, String waist, String hip) {
        this.record_id = record_id;
        this.waist = waist;
        this.hip = hip;
    }

    @Override
    public String getUrlPath() {
        return "saveWaistHip";
    }
}
