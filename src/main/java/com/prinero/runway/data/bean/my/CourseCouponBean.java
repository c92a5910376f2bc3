/*
 * Carries the data that limits where a course coupon applies: range_type, an ids string,
 * appliance_id, course and title. Each field is exposed through a plain getter and setter. Nothing
 * here checks range_type against ids or the other fields; the values are kept exactly as they are
 * set.
 */
package com.prinero.runway.data.bean.my;

import com.lib.entity.BaseBean;

public class CourseCouponBean extends BaseBean {
    private int range_type;
    private String ids;
    private int appliance_id; //直播课ID
    private String course; //哪个课程可用
    private String title;

    public int getRange_type() {
        return range_type;
    }

    public void setRange_type(int range_type) {
        this.range_type = range_type;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getAppliance_id() {
        return appliance_id;
    }

    public void setAppliance_id(int appliance_id) {
        this.appliance_id = appliance_id;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
