package com.prinero.runway.bean.college.course.filter;

import com.lib.entity.BaseBean;

/**
 * One choice of a course filter (device, level or result) from /api/app/screen.
 */
public class FilterBean extends BaseBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
