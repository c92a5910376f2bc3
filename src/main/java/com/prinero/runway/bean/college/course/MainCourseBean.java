/*
 * Holds the course home data as private fields: recommended and hot course lists, ads, two
 * LiveCourse lists, a LiveBean list, coaches and course areas. Every method only reads or replaces
 * one field, with no copying or checks. A getter therefore returns null until its field is set,
 * and callers share the same list instances the setters received.
 */
package com.prinero.runway.bean.college.course;

import com.prinero.runway.bean.college.ADCourseBean;
import com.prinero.runway.bean.college.course.coach.CoachBean;
import com.prinero.runway.bean.home.train.LiveCourse;

import java.util.List;

public class MainCourseBean {
    private CourseListBean recommend; // ： 推荐课程    与 store里面的info对象相同                 
    private CourseListBean hot; // ： 热门课程  与 store里面的info对象相同                 
    private List<ADCourseBean> ad; //          广告信息
    private List<LiveCourse> live;//          线上活动
    private List<LiveCourse> live_old;//      满减
    /**
     * Unlike live and live_old, which hold LiveCourse items, this list holds LiveBean items, whose
     * getId falls back to c_id when id is 0.
     */
    private List<LiveBean> live_old_new;//      满减
    private List<CoachBean> trainer; // ： 明星教练  详细数据定义和 coach 教练接口相同               
    private List<AreaCourse> area; // ： 课程分区  详细数据与 store 下area数组定义相同                  

    public List<LiveBean> getLive_old_new() {
        return live_old_new;
    }

    public void setLive_old_new(List<LiveBean> live_old_new) {
        this.live_old_new = live_old_new;
    }

    public CourseListBean getRecommend() {
        return recommend;
    }

    public void setRecommend(CourseListBean recommend) {
        this.recommend = recommend;
    }

    public CourseListBean getHot() {
        return hot;
    }

    public void setHot(CourseListBean hot) {
        this.hot = hot;
    }

    public List<ADCourseBean> getAd() {
        return ad;
    }

    public void setAd(List<ADCourseBean> ad) {
        this.ad = ad;
    }

    public List<LiveCourse> getLive() {
        return live;
    }

    public void setLive(List<LiveCourse> live) {
        this.live = live;
    }

    public List<LiveCourse> getLive_old() {
        return live_old;
    }

    public void setLive_old(List<LiveCourse> live_old) {
        this.live_old = live_old;
    }

    public List<CoachBean> getTrainer() {
        return trainer;
    }

    public void setTrainer(List<CoachBean> trainer) {
        this.trainer = trainer;
    }

    public List<AreaCourse> getArea() {
        return area;
    }

    public void setArea(List<AreaCourse> area) {
        this.area = area;
    }
}
