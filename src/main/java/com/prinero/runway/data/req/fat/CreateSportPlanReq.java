/*
 * Request for URL path fatMakePlan that carries only a record_id. The id is fixed at construction
 * and is never checked.
 */
package com.prinero.runway.data.req.fat;

import com.lib.http.bean.BaseReq;

/**
 * 生成训练计划
 */

public class CreateSportPlanReq extends BaseReq {
    /**
     * 对应schedule返回的id
     */
    private String record_id;
    
    public CreateSportPlanReq(String record_id){
        this.record_id = record_id;
    }

    @Override
    public String getUrlPath() {
        return "fatMakePlan";
    }
}
