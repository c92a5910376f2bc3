package com.prinero.runway.bean.home;

import java.io.Serializable;

/**
 * A training plan that can be joined; checked marks the one selected on MakePlanActivity.
 */
public class SportsPlanBean implements Serializable {

    private int id;
    private String plan_name;
    private String plan_introduction;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public String getPlan_introduction() {
        return plan_introduction;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
