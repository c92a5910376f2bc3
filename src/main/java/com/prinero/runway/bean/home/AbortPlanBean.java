/*
 * Holds only the id of a plan to abandon, and offers no getters.
 */
package com.prinero.runway.bean.home;

/**
 * <p/>
 * 放弃计划，bean
 */

public class AbortPlanBean {


    /**
     * 计划id
     */

    private int planId;

    public AbortPlanBean(int planId) {
        this.planId = planId;
    }
}
