/*
 * A read-only trainer profile: name, cover address and description as strings, and course_count as
 * an int that stays 0 when never set.
 */
package com.prinero.runway.bean.college.course.coach;

import com.lib.entity.BaseBean;

/**
 * data of /api/app/trainerDetail.
 */
public class CoachDetailBean extends BaseBean {

    private String trainer_name;
    private String cover_url;
    private String desc;
    private int course_count;

    public String getTrainer_name() {
        return trainer_name;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getDesc() {
        return desc;
    }

    public int getCourse_count() {
        return course_count;
    }
}
