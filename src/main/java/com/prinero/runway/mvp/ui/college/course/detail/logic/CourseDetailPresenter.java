/*
 * Presenter for the course detail screen that talks to the server directly through the HttpLoader
 * singleton. Each method builds a small map body, sends it to one endpoint and reports back
 * through the IView from getView(), checking for null each time so responses arriving after the
 * view detaches are dropped. loadCourseDetail and getShareData show a loading dialog before
 * sending and hide it on both outcomes.
 */
package com.prinero.runway.mvp.ui.college.course.detail.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.common.util.EventBusUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.bean.college.course.CourseDetailBean;
import com.prinero.runway.bean.college.course.ShareCourseData;
import com.prinero.runway.data.req.video.LoadLiveTokenReq;
import com.prinero.runway.data.resp.video.LoadLiveTokenResp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CourseDetailPresenter extends AbsBasePresenter<ICourseDetailContract.IView> implements ICourseDetailContract.IPresenter {

    @Override
    public void loadCourseDetail(int courseId) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }

        Map<String, Object> body = new HashMap<>();
        // The course id goes under c_id, the same key joinCourse and addComment use.
        body.put("c_id", courseId);

        HttpLoader.getInstance().post("/api/app/curriculumInfo", body, new HttpCallback<CourseDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().showToast(e.getMessage(), true);
                    // After a failure the view still gets a result call, with null, so the screen
                    // must treat null as a failed load; the toast text is the exception message.
                    getView().loadCourseDetailResult(null);
                }
            }

            @Override
            public void onSuccess(CourseDetailBean courseDetailBean, int code, String msg) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().loadCourseDetailResult(courseDetailBean);
                }
            }
        });
    }

    @Override
    public void joinCourse(int courseId) {
        Map<String, Object> body = new HashMap<>();
        body.put("c_id", courseId);

        HttpLoader.getInstance().post("/api/app/userPartCurriculum", body, new HttpCallback<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    getView().showToast(e.getMessage(), true);
                    getView().joinCourseResult(false);
                }
            }

            @Override
            public void onSuccess(String s, int code, String msg) {
                if (getView() != null) {
                    // The returned string and msg are not read, so reaching onSuccess alone is
                    // reported as a successful join.
                    getView().joinCourseResult(true);
                }
            }
        });
    }

    @Override
    public void addComment(int courseId, long parentId, int type, String comment) {
        Map<String, Object> body = new HashMap<>();
        body.put("c_id", courseId);
        // parentId is sent as-is, so a negative value reaches the server unchanged;
        // CourseDetailPresenterImpl instead turns a negative id into an empty string.
        body.put("p_id", parentId);
        body.put("type", type);
        body.put("comment", comment);

        HttpLoader.getInstance().post("/api/app/addComment", body, new HttpCallback<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    // The dialog is hidden on both outcomes, so a caller that showed it before
                    // addComment gets it closed here.
                    getView().hideLoadingDialog();
                    getView().showToast(e.getMessage(), true);
                    getView().addCommentResult(false);
                }
            }

            @Override
            public void onSuccess(String s, int code, String msg) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().addCommentResult(true);
                }
            }
        });
    }

    @Override
    public void appointmentOrCancel(int liveId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("live_id", liveId);

        HttpLoader.getInstance().post("/api/app/appointmentOrCancel", body, new HttpCallback<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    // A failure only shows a toast; appointmentOrCancelResult is never called with
                    // false, so the view gets no result call on this path.
                    getView().showToast(e.getMessage(), true);
                }
            }

            @Override
            public void onSuccess(String s, int code, String msg) {
                if (getView() != null) {
                    getView().appointmentOrCancelResult(true);
                    // After notifying the view, an EventBus event with code 120 is posted; it goes
                    // out only when a view is attached, since it sits inside the null check.
                    EventBus.getDefault().post(new EventBusUtils.Events<>(120));
                }
            }
        });
    }

    @Override
    public void getShareData(int courseId) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }

        HashMap<String, Object> body = new HashMap<>();
        // This endpoint takes the id under cid, not c_id, and is sent through get instead of post.
        body.put("cid", courseId);

        HttpLoader.getInstance().get("/api/app/share", body, new HttpCallback<ShareCourseData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    getView().showToast(e.getMessage(), true);
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(ShareCourseData data, int code, String msg) {
                if (getView() != null) {
                    // The share data reaches the view before the dialog closes.
                    getView().getShareDataCallback(data);
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public void equityRecord(int equityId, int lessonId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("equity_id", equityId);
        body.put("lesson_id", lessonId);

        HttpLoader.getInstance().post("/api/app/equityRecord", body, new HttpCallback<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    // The result pairs a flag with text: the exception message on failure and an
                    // empty string on success.
                    getView().equityRecordResult(false, e.getMessage());
                }
            }

            @Override
            public void onSuccess(String msg, int code, String message) {
                if (getView() != null) {
                    getView().equityRecordResult(true, "");
                }
            }
        });
    }

    @Override
    public void loadLiveToken() {
        HttpLoader.getInstance().get(new LoadLiveTokenReq(), new HttpCallback<LoadLiveTokenResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(int code, Throwable e) {
                // The error toast goes through ToastUtils directly, so it appears even when no
                // view is attached.
                ToastUtils.show(e);
            }

            @Override
            public void onSuccess(LoadLiveTokenResp resp, int code, String message) {
                // A null response is ignored, so the view gets a token callback only when a body
                // arrived.
                if (getView() != null && resp != null) {
                    getView().loadLiveTokenCallback(resp.getToken());
                }
            }
        });
    }

}
