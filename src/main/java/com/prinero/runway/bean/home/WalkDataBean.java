/*
 * Holds one walking record: a long add_time, a float distance, and integer calorie and step
 * totals. The only constructor takes all four values, so every instance starts fully populated,
 * and the setters can then overwrite each value on its own.
 */
package com.prinero.runway.bean.home;

public class WalkDataBean {

    /**
     * Stored as a long here, unlike the String add_time fields of the plan beans.
     */
    private long add_time;
    private float total_kilometer;
    private int total_kcal;
    private int total_step;

    public WalkDataBean(long add_time, float total_kilometer, int total_kcal, int total_step) {
        this.add_time = add_time;
        this.total_kilometer = total_kilometer;
        this.total_kcal = total_kcal;
        this.total_step = total_step;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public float getTotal_kilometer() {
        return total_kilometer;
    }

    public void setTotal_kilometer(float total_kilometer) {
        this.total_kilometer = total_kilometer;
    }

    public int getTotal_kcal() {
        return total_kcal;
    }

    public void setTotal_kcal(int total_kcal) {
        this.total_kcal = total_kcal;
    }

    public int getTotal_step() {
        return total_step;
    }

    public void setTotal_step(int total_step) {
        this.total_step = total_step;
    }
}
