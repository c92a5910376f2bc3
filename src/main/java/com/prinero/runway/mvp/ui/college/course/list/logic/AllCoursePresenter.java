/*
 * Turns model listener callbacks into view calls. AllCoursePresenterImpl runs each request, and
 * each listener passes the outcome to the attached view as a success flag, a message and the data.
 * On success the message is the literal "success". On error it is the model's error text, and the
 * data is null.
 */
package com.prinero.runway.mvp.ui.college.course.list.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.bean.college.course.QueryConditionItemBean;

import java.util.List;
import java.util.Map;

public class AllCoursePresenter<T extends AllCourseContract.View> extends BasePresenter<T> {

    /**
     * Owns the model, which is built with the same context the presenter receives.
     */
    private final AllCoursePresenterImpl mImpl;

    public AllCoursePresenter(Context context) {
        mImpl = new AllCoursePresenterImpl(context);
    }

    public void getFilterConfiguration() {
        mImpl.getFilterConfiguration(new AllCourseContract.Model.OnLoadListener() {
            @Override
            public void onComplete(List<QueryConditionItemBean> list) {
                // Delivery is skipped when the view reference yields null, so a result that
                // arrives after the view is gone is dropped.
                if (mViewRef.get() != null) {
                    mViewRef.get().onGetFilterConfiguration(true, "success", list);
                }
            }

            @Override
            public void onError(String error) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onGetFilterConfiguration(false, error, null);
                }
            }
        });
    }

    public void getAllCourseList(Map<String, String> paramMap, int page, String requestCode) {
        mImpl.getAllCourseList(paramMap, page, requestCode, new AllCourseContract.Model.OnLoadCourseListener() {
            @Override
            public void onComplete(CourseListBean response) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onGetCourseList(true, "success", response);
                }
            }

            @Override
            public void onError(String error) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onGetCourseList(false, error, null);
                }
            }
        });
    }

}
