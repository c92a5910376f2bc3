/*
 * A flat course record used in lists. It is built either empty through the no-argument constructor
 * and setters, or as a copy of a CourseDetailBean. id, name, cover, duration and part_cnt are
 * public fields and the rest are private; current_part and status have setters but no getters.
 */
package com.prinero.runway.bean.college.course;

import java.io.Serializable;

/**
 * One course in lists (recommended, hot, area, mine, purchased, downloaded...).
 */
public class CourseBean implements Serializable {

    public int id;
    public String name;
    public String cover;
    public int duration;
    public int part_cnt;
    private float level;
    private int join_user_num;
    private int payment_method;
    private String result;
    private int type;
    private int current_part;
    private int status;

    public CourseBean() {
    }

    /**
     * List entry for a course stored offline (downloaded).
     */
    public CourseBean(CourseDetailBean detail) {
        // Copies the shared fields one by one. join_user_num, payment_method, current_part and
        // status stay 0, and the int level of the detail widens to this float level, so 3 becomes
        // 3.0f.
        this.id = detail.id;
        this.name = detail.name;
        this.cover = detail.cover;
        this.duration = detail.duration;
        // part_cnt is private in CourseDetailBean, so it goes through the getter while the public
        // fields are read directly.
        this.part_cnt = detail.getPart_cnt();
        this.level = detail.level;
        this.result = detail.result;
        this.type = detail.type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDuration() {
        return duration;
    }

    public int getPart_cnt() {
        return part_cnt;
    }

    public void setPart_cnt(int part_cnt) {
        this.part_cnt = part_cnt;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public int getJoin_user_num() {
        return join_user_num;
    }

    public int getPayment_method() {
        return payment_method;
    }

    public String getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    public void setCurrent_part(int current_part) {
        this.current_part = current_part;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
