/*
 * Holds train_name, total_time, total_kilometre and total_kcal as strings, so numbers are kept
 * exactly as received and any arithmetic on them needs parsing first.
 */
package com.prinero.runway.bean.my;

import com.lib.entity.BaseBean;

public class MyTrainPlanChildResp extends BaseBean {
    private String train_name;
    /**
     * Unlike the int and double totals in other holders, these totals are strings.
     */
    private String total_time;
    private String total_kilometre;
    private String total_kcal;

    public String getTrain_name() {
        return train_name;
    }

    public void setTrain_name(String train_name) {
        this.train_name = train_name;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getTotal_kilometre() {
        return total_kilometre;
    }

    public void setTotal_kilometre(String total_kilometre) {
        this.total_kilometre = total_kilometre;
    }

    public String getTotal_kcal() {
        return total_kcal;
    }

    public void setTotal_kcal(String total_kcal) {
        this.total_kcal = total_kcal;
    }
}
