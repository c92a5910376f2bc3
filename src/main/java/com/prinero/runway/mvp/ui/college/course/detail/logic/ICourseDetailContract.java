/*
 * Pairs a course detail screen's view and presenter. Most presenter actions, such as loading
 * details, booking, joining, commenting, fetching a live token, recording equity and sharing, have
 * a matching result callback on the view.
 */
package com.prinero.runway.mvp.ui.college.course.detail.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.bean.college.course.CourseDetailBean;
import com.prinero.runway.bean.college.course.ShareCourseData;

public interface ICourseDetailContract {

    /**
     * Each side's generic parameter names the other, tying this view to this presenter type only.
     */
    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter>{
        void loadCourseDetailResult(CourseDetailBean detailBean);
        void appointmentOrCancelResult(boolean isSuccess);
        void joinCourseResult(boolean isSuccess);
        void addCommentResult(boolean isSuccess);

        void loadLiveTokenCallback(String liveToken);

        void equityRecordResult(boolean isSuccess, String msg);

        void getShareDataCallback(ShareCourseData data);
    }

    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView>{
        void loadCourseDetail(int cid);
        void appointmentOrCancel(int cid);

        void joinCourse(int cid);

        void addComment(int cid,long star,int type,String content);

        void loadLiveToken();

        void equityRecord(int id, int status);

        void getShareData(int id);
    }
}
