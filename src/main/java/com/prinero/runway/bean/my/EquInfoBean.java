package com.prinero.runway.bean.my;

/**
 * Reply of viewEquipmentInfo: the warranty period of a device serial, as Unix seconds.
 */
public class EquInfoBean {
    private long start_time;
    private long end_time;

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
