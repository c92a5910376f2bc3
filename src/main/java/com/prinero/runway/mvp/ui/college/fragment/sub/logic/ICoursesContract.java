/*
 * Pairs the course-index view and presenter. The presenter's loadCourseIndex answers through
 * loadCourseIndexResult, which carries null when the request failed.
 */
package com.prinero.runway.mvp.ui.college.fragment.sub.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.bean.college.course.MainCourseBean;

public interface ICoursesContract {

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {

        /**
         * 获取首页课程信息
         */
        void loadCourseIndexResult(MainCourseBean mainCourseBean);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        /**
         * 获取首页课程信息
         */
        void loadCourseIndex();
    }
}
