package com.prinero.runway.bean.my;

import com.lib.entity.BaseBean;

/**
 * One of the user's training plans from planList. status "1" means finished and statusName is
 * its display text; type is the plan type's display name while types is its numeric value sent
 * as text, so it must be parsed before use. train_info holds today's training, if any.
 */
public class MyTrainPlanResp extends BaseBean {
    private int plan_id;
    private String plan_name;
    private String status;
    private String statusName;
    private String type;
    private String types;
    private MyTrainPlanChildResp train_info;

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public MyTrainPlanChildResp getTrain_info() {
        return train_info;
    }

    public void setTrain_info(MyTrainPlanChildResp train_info) {
        this.train_info = train_info;
    }
}
