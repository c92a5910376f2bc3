/*
 * Describes one course area; MainCourseBeanBackup sorts areas by seq ascending and reads their
 * courses from info.
 */
package com.prinero.runway.bean.college.course;

 public class GeneralPartitionBean {

		public int id; // ： 分区ID                     
		public String name; // ： 分区名称                   
		public int seq; // ： 前台显示顺序                      
		public CourseListBean info;
 }
