package com.prinero.runway.bean.college.course;

import java.io.Serializable;

/**
 * One row of a course's training plan: content, duration and speed, as shown.
 */
public class CourseDetailPlanBean implements Serializable {

    private String content;
    private String time;
    private String speed;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getSpeed() {
        return speed;
    }
}
