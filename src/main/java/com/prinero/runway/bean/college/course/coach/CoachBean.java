/*
 * A mutable trainer entry with an id, name, avatar address and course count, each with a getter
 * and setter, so a list item can be built or edited in place.
 */
package com.prinero.runway.bean.college.course.coach;

import java.io.Serializable;

/**
 * A trainer in lists.
 */
public class CoachBean implements Serializable {

    private int id;
    private String trainer_name;
    private String avatar_url;
    /**
     * curriculum_num is a String rather than an int, so it would need parsing for any arithmetic.
     */
    private String curriculum_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrainer_name() {
        return trainer_name;
    }

    public void setTrainer_name(String trainer_name) {
        this.trainer_name = trainer_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getCurriculum_num() {
        return curriculum_num;
    }

    public void setCurriculum_num(String curriculum_num) {
        this.curriculum_num = curriculum_num;
    }
}
