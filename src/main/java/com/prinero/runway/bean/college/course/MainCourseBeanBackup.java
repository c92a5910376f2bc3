/*
 * Converts the raw course response into the ordered list of sections that a RecyclerView shows.
 * toCoursePartition builds the sections in a fixed order: one ad section, then recommended, then
 * hot, then each course area sorted by seq. Any non-ad section without courses is skipped. The
 * result shares the course lists with this bean instead of copying them, and the sort reorders
 * area in place.
 */
package com.prinero.runway.bean.college.course;

import android.content.Context;

import com.prinero.runway.R;
import com.prinero.runway.bean.college.ADCourseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainCourseBeanBackup {
	public List<ADCourseBean> ad; //           广告信息
	public RecommPartitionBean recommend; // ： 推荐课程    与 store里面的info对象相同                 
	public HotPartitionBean hot; // ： 热门课程  与 store里面的info对象相同                 
	public List<GeneralPartitionBean> area; // ： 课程分区  详细数据与 store 下area数组定义相同                  

//	将所有数据转换成 RecyclerView的显示数据 ，即CoursePartition
	public List<CoursePartition> toCoursePartition(Context context) {
		List<CoursePartition> courseList = new ArrayList<>();

		{
			//第一条广告位
			CoursePartition partitionData = new CoursePartition();
			// The ad section is added even when there are no ads, so position 0 is always the ad
			// slot and adList is null in that case.
			partitionData.type = CoursePartition.COURSE_TYPE_AD;
			if (ad != null && !ad.isEmpty()) {
				partitionData.adList = ad;
			} else {
				partitionData.adList = null;
			}
			courseList.add(partitionData);
		}

		{
			if (recommend != null && recommend.info != null && !recommend.info.isEmpty()) {
				//推荐课程
				CoursePartition recommendData = new CoursePartition();
				recommendData.type = CoursePartition.COURSE_TYPE_RECOMM;
				recommendData.list = recommend.info;
				// The context is used only to look up localized section titles; area titles come
				// straight from the data.
				recommendData.title = context.getString(R.string.recommend_courses);
				// realCourseNum takes the cnt field rather than the size of the list.
				recommendData.realCourseNum = recommend.cnt;
				courseList.add(recommendData);
			}
		}

		{
			if (hot != null && hot.info != null && !hot.info.isEmpty()) {
				//热门课程
				CoursePartition hotData = new CoursePartition();
				hotData.type = CoursePartition.COURSE_TYPE_HOT;
				hotData.list = hot.info;
				hotData.title = context.getString(R.string.hot_courses);
				hotData.realCourseNum = hot.cnt;
				courseList.add(hotData);
			}
		}

		{

			//分区课程
			if (area != null && !area.isEmpty()) {
				// Sorts by seq ascending by subtraction; seq values 3 and 5 give -2, so 3 comes
				// first.
				Collections.sort(area, new Comparator<GeneralPartitionBean>() {
					@Override
					public int compare(GeneralPartitionBean obj1, GeneralPartitionBean obj2) {
						return obj1.seq - obj2.seq;
					}
				});
				for (GeneralPartitionBean thisPartition : area) {
					// Areas whose info wrapper or course list is null or empty are dropped rather
					// than shown as empty sections.
					if (thisPartition.info != null && thisPartition.info.info != null && !thisPartition.info.info.isEmpty()) {
						CoursePartition courseData = new CoursePartition();
						courseData.type = CoursePartition.COURSE_TYPE_PARTITION;
						courseData.partition_id = thisPartition.id;
						courseData.title = thisPartition.name;
						courseData.list = thisPartition.info.info;
						courseData.realCourseNum = thisPartition.info.cnt;
						courseList.add(courseData);
					}
				}
			}
		}

		return courseList;
	}
}
