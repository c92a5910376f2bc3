/*
 * Describes one section of the course list, where type decides which fields apply. The ad type
 * fills adList. The other types fill list, title and realCourseNum, and the area type also sets
 * partition_id.
 */
package com.prinero.runway.bean.college.course;

import com.prinero.runway.bean.college.ADCourseBean;

import java.util.List;

public class CoursePartition {
    //0:广告 1:推荐 2:热门 3:分区 4:明星教练课程
    public static final int COURSE_TYPE_AD = 0;
    public static final int COURSE_TYPE_RECOMM = 1;
    public static final int COURSE_TYPE_HOT = 2;
    public static final int COURSE_TYPE_PARTITION = 3;
    public static final int COURSE_TYPE_COACH = 4;
    public int type;
    public String title;
    public int partition_id;
    public int realCourseNum;
    public List<CourseBean> list;
    public List<ADCourseBean> adList;
}
