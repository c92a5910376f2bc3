/*
 * Pairs each presenter request with the view method that receives its answer: loadFilterConfig
 * with loadFilterConfigResult, loadCourseList with loadCourseListResult, loadTypeCourseList with
 * loadOldCourseListResult, and loadLastCourseList with loadNewCourseListResult. In
 * CourseListPresenter a failed request delivers null.
 */
package com.prinero.runway.mvp.ui.college.course.list.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.bean.college.course.filter.FilterResp;
import com.prinero.runway.bean.common.ApiListResp;

import java.util.HashMap;

public interface ICourseListContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void loadFilterConfigResult(FilterResp response);

        void loadCourseListResult(ApiListResp<CourseBean> response);

        void loadOldCourseListResult(CourseListBean response);

        void loadNewCourseListResult(ApiListResp<CourseBean> response);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void loadFilterConfig();

        /**
         * map may be null; the page is added to it.
         */
        void loadCourseList(HashMap<String, Object> map, int page);

        void loadTypeCourseList(int type, int page);

        void loadLastCourseList();
    }
}
