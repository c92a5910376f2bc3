/*
 * Holds only the id of a plan to join, and offers no getters.
 */
package com.prinero.runway.bean.home;

/**
 * <p/>
 * 正在进行，报名，bean
 */

public class AddPlanBean {
    /**
     * 计划id
     */
    private int planId;

    public AddPlanBean(int planId) {
        this.planId = planId;
    }
}
