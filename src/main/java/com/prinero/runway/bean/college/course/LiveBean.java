/*
 * Extends CourseBean with live-session fields behind plain getters and setters, and changes how
 * the id is resolved.
 */
package com.prinero.runway.bean.college.course;

public class LiveBean extends CourseBean {
    public final static int STATUS_UN_APPOINTMENT = 0;
    public final static int STATUS_LIVING = 1;
    public final static int STATUS_LIVE_END = 2;

    private int c_id;
    private String effect;
    private String live_time;
    private int live_status;

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    /**
     * Falls back to c_id when the inherited id is 0. For example, id 0 with c_id 42 yields 42,
     * while id 7 yields 7 whatever c_id holds.
     */
    @Override
    public int getId() {
        return id == 0? c_id : id;
    }
}
