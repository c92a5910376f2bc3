/*
 * Requests one page of an area's course list through mImpl and passes the outcome to the view. On
 * success it sends true, "success" and the data; on failure it sends false, the error text and
 * null.
 */
package com.prinero.runway.mvp.ui.college.course.list.logic;

import android.content.Context;

import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.college.course.CourseListBean;

public class PartitionCoursePresenter<T extends PartitionCourseContract.View> extends BasePresenter<T> {

    private final PartitionCoursePresenterImpl mImpl;

    public PartitionCoursePresenter(Context context) {
        mImpl = new PartitionCoursePresenterImpl(context);
    }

    public void getPartitionCourseList(int area_id, int page) {
        mImpl.getPartitionCourseList(area_id, page, new PartitionCourseContract.Model.OnLoadCourseListener() {
            @Override
            public void onComplete(CourseListBean response) {
                // A null from mViewRef means no view is attached, and the result is dropped.
                if (mViewRef.get() != null) {
                    mViewRef.get().onGetPartitionCourseList(true, "success", response);
                }
            }

            @Override
            public void onError(String error) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onGetPartitionCourseList(false, error, null);
                }
            }
        });
    }

}
