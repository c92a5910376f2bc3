/*
 * Pairs the request for the live-schedule list and the booking toggle for a live session with the
 * view callbacks that receive their outcomes.
 */
package com.prinero.runway.mvp.ui.college.course.list.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.bean.college.course.LiveCourseDataBean;

public interface ILiveListContract {
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        void loadLiveCourseListResult(LiveCourseDataBean response);

        /**
         * The flag is true only when the request succeeded.
         */
        void appointmentOrCancelResult(boolean success);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {
        void loadLiveCourseList(String date, int page);

        void appointmentOrCancel(int id);
    }

}
