/*
 * Issues the course-list requests through HttpLoader and delivers each answer to the view's
 * matching result method. Each callback checks getView() first, so a result that arrives after the
 * view is detached is dropped. A failure shows a toast with the error message and then calls the
 * same result method with null, leaving the view to handle null. The three list loads open a
 * loading dialog before the request and close it on both outcomes; the filter load shows no
 * dialog.
 */
package com.prinero.runway.mvp.ui.college.course.list.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.bean.college.course.filter.FilterResp;
import com.prinero.runway.bean.common.ApiListResp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class CourseListPresenter extends AbsBasePresenter<ICourseListContract.IView> implements ICourseListContract.IPresenter {
    @Override
    public void loadCourseList(HashMap<String, Object> params, int page) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }

        // A null map is replaced with a new one. A map that is passed in is changed, since the
        // page entry is put into the caller's own map.
        if (params == null) {
            params = new HashMap<>();
        }
        // The page is sent as text; for example, page 3 becomes "3".
        params.put("page", String.valueOf(page));

        HttpLoader.getInstance().post("/api/app/pastLive", params, new HttpCallback<ApiListResp<CourseBean>>() {
            @Override
            public void onError(int type, Throwable error) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().showToast(error.getMessage(), true);
                    getView().loadCourseListResult(null);
                }
            }

            @Override
            public void onSuccess(ApiListResp<CourseBean> response, int code, String msg) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().loadCourseListResult(response);
                }
            }

            // The disposable is not kept, so requests are not cancelled here; the null view checks
            // cover callbacks that arrive late.
            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }

    @Override
    public void loadTypeCourseList(int type, int page) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        HashMap<String, Object> params = new HashMap<>();
        // The type value is sent as area_id. For example, type 7 and page 2 post area_id "7" and
        // page "2" to /api/app/areaList.
        params.put("area_id", String.valueOf(type));
        params.put("page", String.valueOf(page));
        HttpLoader.getInstance().post("/api/app/areaList", params, new HttpCallback<CourseListBean>() {

            @Override
            public void onError(int type, Throwable error) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().showToast(error.getMessage(), true);
                    // The null result lets TypeCourseListActivity stop its indicators and step its
                    // page count back.
                    getView().loadOldCourseListResult(null);
                }
            }

            @Override
            public void onSuccess(CourseListBean response, int code, String msg) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().loadOldCourseListResult(response);

                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void loadLastCourseList() {
        if (getView() != null) {
            getView().showLoadingDialog();
        }

        // The latest list takes no parameters, so an empty map is sent with the GET.
        HashMap<String, Object> params = new HashMap<>();

        HttpLoader.getInstance().get("/api/app/latestCurriculum", params, new HttpCallback<ApiListResp<CourseBean>>() {
            @Override
            public void onError(int type, Throwable error) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().showToast(error.getMessage(), true);
                    getView().loadNewCourseListResult(null);
                }
            }

            @Override
            public void onSuccess(ApiListResp<CourseBean> response, int code, String msg) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    // Answers go to loadNewCourseListResult, apart from the paged handler, so the
                    // view can treat this as a single unpaged list.
                    getView().loadNewCourseListResult(response);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }

    @Override
    public void loadFilterConfig() {
        HashMap<String, Object> params = new HashMap<>();

        HttpLoader.getInstance().get("/api/app/screen", params, new HttpCallback<FilterResp>() {

            @Override
            public void onError(int type, Throwable error) {
                if (getView() != null) {
                    getView().showToast(error.getMessage(), true);
                    getView().loadFilterConfigResult(null);
                }
            }

            @Override
            public void onSuccess(FilterResp response, int code, String msg) {
                if (getView() != null) {
                    getView().loadFilterConfigResult(response);
                }
            }


            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
