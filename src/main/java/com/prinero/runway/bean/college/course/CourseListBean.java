package com.prinero.runway.bean.college.course;

import java.io.Serializable;
import java.util.List;

/**
 * A page of courses: info = the courses, cnt = total count, page = current page.
 */
public class CourseListBean implements Serializable {

    public List<CourseBean> info;
    public int cnt;
    public int page;

    public List<CourseBean> getInfo() {
        return info;
    }
}
