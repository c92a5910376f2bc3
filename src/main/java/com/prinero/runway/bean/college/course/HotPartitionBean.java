/*
 * Holds hot courses and their count, read into the hot section by MainCourseBeanBackup.
 */
package com.prinero.runway.bean.college.course;

import java.util.List;

public class HotPartitionBean {

    public List<CourseBean> info;
    public int cnt;

}
