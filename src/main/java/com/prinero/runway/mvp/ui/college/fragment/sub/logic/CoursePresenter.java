/*
 * Requests the course index from the server with a POST carrying an empty parameter map, and hands
 * the parsed MainCourseBean to the attached view. Both callbacks check getView() first, so a
 * response that arrives after the view has detached is dropped.
 */
package com.prinero.runway.mvp.ui.college.fragment.sub.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.college.course.MainCourseBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class CoursePresenter extends AbsBasePresenter<ICoursesContract.IView> implements ICoursesContract.IPresenter {

    @Override
    public void loadCourseIndex() {
        HashMap<String, Object> params = new HashMap<>();
        HttpLoader.getInstance().post("/api/app/curriculumIndex", params, new HttpCallback<MainCourseBean>() {
            @Override
            public void onError(int errCode, Throwable throwable) {
                // On failure the view first gets a toast with the error text and then a null
                // result, so the view has to treat null as a failed load.
                if (getView() != null) {
                    getView().showToast(throwable.getMessage(), true);
                    getView().loadCourseIndexResult(null);
                }
            }

            @Override
            public void onSuccess(MainCourseBean data, int code, String msg) {
                if (getView() != null) {
                    getView().loadCourseIndexResult(data);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
    }
}
