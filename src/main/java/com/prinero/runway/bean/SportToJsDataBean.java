/*
 * Five workout figures, each with a getter and a setter: speed and distance as doubles, and time,
 * heart rate and calories as whole numbers.
 */
package com.prinero.runway.bean;

/**
 * 功能描述:给js传输的数据
 */
public class SportToJsDataBean {


    /**
     * The fields default to 0.0 or 0 until set, so a bean that was never filled reports zeros
     * rather than absent values.
     */
    private double yj_speed;//实时速度
    private double yj_distance;//里程
    /**
     * This is an int, as are heart rate and calories, so a caller must round any fractional value
     * before setting it.
     */
    private int yj_time;//时间
    private int yj_heartrate;//实时心率
    private int yj_calorie;//消耗卡路里

    public double getYj_speed() {
        return yj_speed;
    }

    public void setYj_speed(double yj_speed) {
        this.yj_speed = yj_speed;
    }

    public double getYj_distance() {
        return yj_distance;
    }

    public void setYj_distance(double yj_distance) {
        this.yj_distance = yj_distance;
    }

    public int getYj_time() {
        return yj_time;
    }

    public void setYj_time(int yj_time) {
        this.yj_time = yj_time;
    }

    public int getYj_heartrate() {
        return yj_heartrate;
    }

    public void setYj_heartrate(int yj_heartrate) {
        this.yj_heartrate = yj_heartrate;
    }

    public int getYj_calorie() {
        return yj_calorie;
    }

    public void setYj_calorie(int yj_calorie) {
        this.yj_calorie = yj_calorie;
    }
}
