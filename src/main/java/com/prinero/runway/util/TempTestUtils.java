/*
 * Builds in-memory lists of bean objects filled with fixed and random sample values for home and
 * college screens. The home lists hold seven identical fat-loss entries and seven live-course day
 * groups, each group filled by its own call to getTempLiveList. The college lists hold an empty
 * course list, ten live items, ten coaches and two area courses. Nothing is cached, so each call
 * returns new objects and new random values.
 */
package com.prinero.runway.util;

import com.prinero.runway.bean.college.course.AreaCourse;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.LiveBean;
import com.prinero.runway.bean.college.course.coach.CoachBean;
import com.prinero.runway.bean.home.train.LiveCourse;
import com.prinero.runway.bean.home.train.SportIndexData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 存放全部的假数据用作测试
 */
public class TempTestUtils {

    /*
     * 首页相关的假数据
     * */

    public static List<SportIndexData.FatBean> getTempFat() {
        List<SportIndexData.FatBean> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            SportIndexData.FatBean fatBean = new SportIndexData.FatBean();
            fatBean.setJoin_user_num(231);
            fatBean.setLossfat_name( "王先生");
            fatBean.setTrain_name("一周吃成大肥猪");
            fatBean.setStart_date("2019/03/23");
            fatBean.setCover_url("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1565088018581&di=6190eae0fdf7df843780fc941c97beb2&imgtype=0&src=http%3A%2F%2Fn.sinaimg.cn%2Fsports%2Ftransform%2F20161027%2FV5K--fxxfyex5356805.jpg");
            list.add(fatBean);
        }
        return list;
    }

    /**
     * Seven day groups: index 0 gets one fixed title and the rest another, while the sub title
     * runs from 11 to 17 via i + 11.
     */
    public static List<LiveCourse> getTempLiveCourse() {
        List<LiveCourse> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LiveCourse liveCourse = new LiveCourse();
            liveCourse.setTitle(i == 0 ? "今天" : "二");
            liveCourse.setSub_title(String.valueOf( i + 11));
            // Each group calls getTempLiveList again, so groups hold separate list instances with
            // different random values.
            liveCourse.setLists(getTempLiveList());
            list.add(liveCourse);
        }
        return list;
    }

    /*
     * 学院相关的假数据
     * */

    public static List<CourseBean> getTempCourseList() {
        // Returns a new empty mutable list, so getTempAreaCourseList ends up with zero courses in
        // its info.
        return new ArrayList<>();
    }

    /**
     * 一些直播课
     *
     * @return
     */
    public static List<LiveBean> getTempLiveList() {
        List<LiveBean> beanList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            LiveBean liveBean = new LiveBean();
            liveBean.setName( "第五期 挑战*的8斤");
            liveBean.setLevel( 3);
            // nextInt(10) gives 0..9, so the current part is 2..11. The part count from
            // nextInt(200) + 19 is 19..218, and status is 0 or 1.
            liveBean.setCurrent_part(new Random().nextInt(10) + 2);
            liveBean.setPart_cnt( new Random().nextInt(200) + 19);
            liveBean.setStatus( new Random().nextInt(2));
            liveBean.setCover( "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1564754690007&di=b3499ba289aa5350e362c3622d685b57&imgtype=0&src=http%3A%2F%2Fimg.daimg.com%2Fuploads%2Fallimg%2F130920%2F3-130920231052.jpg");
            beanList.add(liveBean);
        }
        return beanList;
    }

    /**
     * 教练
     *
     * @return
     */
    public static List<CoachBean> getTempCoachList() {
        List<CoachBean> coachBeans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CoachBean coachBean = new CoachBean();
            coachBean.setAvatar_url("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1564754772615&di=4fd593069ad88afa5df724ce188c06cc&imgtype=0&src=http%3A%2F%2Fwww.5ifit.com%2Fattach%2Fthumb%2Fjiaolian%2F201807%2F11%2F1531269919862775387.jpg");
            coachBean.setCurriculum_num("111节课");
            // Trainer names end in the loop index, from 0 to 9.
            coachBean.setTrainer_name( "教练" + i);
            coachBeans.add(coachBean);
        }
        return coachBeans;
    }


    /**
     * 一系列信息丰富的课程
     * @return
     */
    public static List<AreaCourse> getTempAreaCourseList() {
        List<AreaCourse> areaCourses = new ArrayList<>();

        AreaCourse areaCourse = new AreaCourse();
        areaCourse.setName( "跑步机课程");
        AreaCourse.SubInfo subInfo = new AreaCourse.SubInfo();
        subInfo.setCnt( 2);
        // The list is copied before slicing, and Math.min keeps the subList end inside the size,
        // which would otherwise throw; with the empty source this is subList(0, 0).
        List<CourseBean> beans = new ArrayList<>(getTempCourseList());
        beans = beans.subList(0, Math.min(2, beans.size()));
        subInfo.setInfo(beans);
        areaCourse.setInfo(subInfo);
        areaCourses.add(areaCourse);

        AreaCourse areaCourse2 = new AreaCourse();
        areaCourse2.setName("甩脂机课程");
        // The second area course reuses the same SubInfo instance, so any change to one course's
        // info shows in both.
        areaCourse2.setInfo(subInfo);
        areaCourses.add(areaCourse2);

        return areaCourses;
    }
}
