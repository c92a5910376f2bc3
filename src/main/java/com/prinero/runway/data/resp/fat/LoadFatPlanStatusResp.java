/*
 * Response bean whose id and plan_name have getters but no setters; the two TYPE constants are not
 * used inside it.
 */
package com.prinero.runway.data.resp.fat;

import com.lib.entity.BaseBean;

public class LoadFatPlanStatusResp extends BaseBean {

    public static final int TYPE_OVER = 0;
    public static final int TYPE_NEVER = -1;

    private int id;
    private String plan_name;

    public int getId() {
        return id;
    }

    public String getPlan_name() {
        return plan_name;
    }

}
