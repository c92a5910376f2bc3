/*
 * One schedule day with a title, subtitle and its LiveBean list. Every field has a getter and
 * setter, so a day can be assembled on the client field by field.
 */
package com.prinero.runway.bean.home.train;

import com.prinero.runway.bean.college.course.LiveBean;
import java.io.Serializable;
import java.util.List;

/**
 * One day of the live schedule: title (day name), sub_title (date) and the live classes.
 */
public class LiveCourse implements Serializable {

    private String title;
    private String sub_title;
    private List<LiveBean> lists;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public List<LiveBean> getLists() {
        return lists;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through getLists.
     */
    public void setLists(List<LiveBean> lists) {
        this.lists = lists;
    }
}
