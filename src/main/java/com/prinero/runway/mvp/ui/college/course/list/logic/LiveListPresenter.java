/*
 * Loads the live course schedule page by page, with an optional date filter, and toggles a booking
 * for a live session by its id. Each answer goes to the view only when getView() is non-null. A
 * failure shows a toast with the error message first.
 */
package com.prinero.runway.mvp.ui.college.course.list.logic;

import android.text.TextUtils;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.college.course.LiveCourseDataBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LiveListPresenter extends AbsBasePresenter<ILiveListContract.IView> implements ILiveListContract.IPresenter {
    @Override
    public void loadLiveCourseList(String date, int page) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        Map<String, Object> params = new HashMap<>();
        // Unlike the course-list requests, page here and live_id below are put in as numbers, not
        // as text.
        params.put("page", page);
        // The date filter is sent only when it is non-empty. TextUtils.isEmpty also treats null as
        // empty, so a null date loads the schedule without the filter.
        if (!TextUtils.isEmpty(date)) {
            params.put("date", date);
        }

        HttpLoader.getInstance().post("/api/app/liveSchedule", params, new HttpCallback<LiveCourseDataBean>() {


            @Override
            public void onError(int type, Throwable error) {
                if (getView() != null) {
                    getView().showToast(error.getMessage(), true);
                    // null tells the view that the schedule load failed.
                    getView().loadLiveCourseListResult(null);
                }
            }


            @Override
            public void onSuccess(LiveCourseDataBean response, int code, String msg) {
                if (getView() != null) {
                    getView().loadLiveCourseListResult(response);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void appointmentOrCancel(int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("live_id", id);

        HttpLoader.getInstance().post("/api/app/appointmentOrCancel", params, new HttpCallback<String>() {

            @Override
            public void onError(int type, Throwable error) {
                if (getView() != null) {
                    getView().showToast(error.getMessage(), true);
                    getView().appointmentOrCancelResult(false);
                }
            }

            @Override
            public void onSuccess(String response, int code, String msg) {
                if (getView() != null) {
                    // Success is reported from the callback alone, and the response body is not
                    // read. The view therefore does not learn whether the session is now booked or
                    // cancelled.
                    getView().appointmentOrCancelResult(true);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
