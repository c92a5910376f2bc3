/*
 * Holds two integers, equi_id and is_show, behind plain getters and setters, and extends BaseBean
 * so it can be used wherever that type is expected.
 */
package com.prinero.runway.bean.home.train;

import com.lib.entity.BaseBean;

public class DeviceConfig extends BaseBean {
    private int equi_id;
    private int is_show;

    public int getEqui_id() {
        return equi_id;
    }

    public void setEqui_id(int equi_id) {
        this.equi_id = equi_id;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }
}
