/*
 * Holds one list of DeviceConfig entries; the getter returns the stored list, or null if it was
 * never set.
 */
package com.prinero.runway.bean;

import com.prinero.runway.bean.home.train.DeviceConfig;

import java.util.List;

public class GlobalConfig {
    private List<DeviceConfig> index_equipment_show;

    public List<DeviceConfig> getIndex_equipment_show() {
        return index_equipment_show;
    }

    public void setIndex_equipment_show(List<DeviceConfig> index_equipment_show) {
        this.index_equipment_show = index_equipment_show;
    }
}
