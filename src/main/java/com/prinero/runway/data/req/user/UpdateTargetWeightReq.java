/*
 * Request for saveWeightGoal carrying weight_goal as a string, so any number formatting is left to
 * the caller.
 */
package com.prinero.runway.data.req.user;

import com.lib.http.bean.BaseReq;

/**
 * 设置目标体重
 *
 */
public class UpdateTargetWeightReq extends BaseReq {

    private String weight_goal;

    public UpdateTargetWeightReq(String weight_goal) {
        this.weight_goal = weight_goal;
    }

    @Override
    public String getUrlPath() {
        return "saveWeightGoal";
    }

}
