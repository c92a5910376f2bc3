/*
 * Sends the coach detail screen's four POST requests through the shared HttpLoader and passes each
 * outcome to the attached view. Each method puts its ids into a parameter map and posts it to a
 * fixed path. Both callbacks first check getView, so a response that arrives after the view is
 * gone is dropped. On error the view shows a toast with the error message and then receives null,
 * or false for the appointment call. On success it receives the parsed result.
 */
package com.prinero.runway.mvp.ui.college.course.coach.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.LiveCourseDataBean;
import com.prinero.runway.bean.college.course.coach.CoachDetailBean;
import com.prinero.runway.bean.common.ApiListResp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CoachDetailPresenter extends AbsBasePresenter<ICoachDetailContract.IView> implements ICoachDetailContract.IPresenter{

    @Override
    public void loadCoachDetail(int trainer_id) {
        Map<String ,Object> map=new HashMap<>();
        map.put("trainer_id",trainer_id);
        HttpLoader.getInstance().post("/api/app/trainerDetail",map,new HttpCallback<CoachDetailBean>() {
            @Override
            public void onError(int code, Throwable error) {
                   if (getView()==null)return;
                   getView().showToast(error.getMessage(),true);
                   // Passing null after the toast lets the view tell a failed load apart from a
                   // loaded bean.
                   getView().loadCoachDetailResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(CoachDetailBean result, int srvCode, String errorMsg) {
                // srvCode and errorMsg are ignored, so any response that reaches onSuccess is
                // handed to the view as is.
                if (getView()==null) return;
                getView().loadCoachDetailResult(result);
            }
        });
    }

    @Override
    public void loadLastCourse(int trainer_id, int page) {
        Map<String ,Object> map=new HashMap<>();
        map.put("trainer_id",trainer_id);
        map.put("page",page);
        HttpLoader.getInstance().post("/api/app/trainerRecentlyLive",map,new HttpCallback<ApiListResp<LiveCourseDataBean.ListsBean>>() {
            @Override
            public void onError(int code, Throwable error) {
                if (getView()==null) return;
                getView().showToast(error.getMessage(),true);
                // A null list result marks the failure, so the view can stop any paging or loading
                // state it has for recent lives.
                getView().loadLastCourseListResult(null);
            }
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onSuccess(ApiListResp<LiveCourseDataBean.ListsBean> result, int srvCode, String errorMsg) {
                if (getView()==null) return;
                getView().loadLastCourseListResult(result);
            }
        });
    }

    @Override
    public void loadRecordCourseList(int trainer_id, int page){
        Map<String ,Object> map=new HashMap<>();
        map.put("trainer_id",trainer_id);
        map.put("page",page);
        HttpLoader.getInstance().post("/api/app/trainerPastLive",map,new HttpCallback<ApiListResp<CourseBean>>() {
            @Override
            public void onError(int code, Throwable error) {
                if (getView()==null) return;
                getView().showToast(error.getMessage(),true);
                getView().loadRecordCourseListResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ApiListResp<CourseBean> result, int srvCode, String errorMsg) {
                if (getView()==null) return;
                getView().loadRecordCourseListResult(result);
            }
        });
    }

    @Override
    public void appointmentOrCancel(int live_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("live_id", live_id);
        HttpLoader.getInstance().post("/api/app/appointmentOrCancel", map, new HttpCallback<String>() {
            @Override
            public void onError(int code, Throwable error) {
                if (getView()==null) return;
                getView().showToast(error.getMessage(), true);
                // false here means only that the request failed.
                getView().appointmentOrCancelResult(false);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(String result, int srvCode, String errorMsg) {
               if (getView()==null) return;
               // true is passed whenever onSuccess runs, whatever the body or srvCode, so the flag
               // reports that the request succeeded rather than which appointment state resulted.
               getView().appointmentOrCancelResult(true);
            }
        });
    }

}
