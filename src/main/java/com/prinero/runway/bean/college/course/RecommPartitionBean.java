/*
 * Holds recommended courses and their count, read into the recommended section by
 * MainCourseBeanBackup.
 */
package com.prinero.runway.bean.college.course;

import java.util.List;

public class RecommPartitionBean{
	public List<CourseBean> info;
	public int cnt;
}
