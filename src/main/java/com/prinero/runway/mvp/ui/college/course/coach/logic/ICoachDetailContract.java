/*
 * Defines the contract between the coach detail screen and its presenter: each of the four
 * presenter requests has one matching IView callback that receives its result. In
 * CoachDetailPresenter, a callback receiving null, or false for appointmentOrCancelResult, means
 * the request failed.
 */
package com.prinero.runway.mvp.ui.college.course.coach.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.LiveCourseDataBean;
import com.prinero.runway.bean.college.course.coach.CoachDetailBean;
import com.prinero.runway.bean.common.ApiListResp;

public interface ICoachDetailContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void loadCoachDetailResult(CoachDetailBean bean);

        void loadLastCourseListResult(ApiListResp<LiveCourseDataBean.ListsBean> datas);

        void loadRecordCourseListResult(ApiListResp<CourseBean> datas);

        /**
         * Receives true when the toggle request succeeded and false when it failed.
         */
        void appointmentOrCancelResult(boolean isAppointment);

    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        void loadCoachDetail(int trainer_id);

        void loadLastCourse(int trainer_id, int page);

        void loadRecordCourseList(int trainer_id, int page);

        void appointmentOrCancel(int live_id);
    }
}
