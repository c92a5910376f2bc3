/*
 * Mediates between the training home view and TrainHomeModelImpl: each public method starts one
 * model request and routes the listener result to the view held in mViewRef. Paging state in
 * mCurrentPage and requestType is updated by refresh and load-more before delegating to the
 * model's loadData. Plan enrollment notifies both an optional caller-supplied listener and the
 * view, in that order.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.bean.home.SportIndexBean;
import com.prinero.runway.bean.home.Subjects;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter层
 * <p/>
 * 处理UI层和Model层的交互逻辑
 */
public class TrainHomePresenter<T extends TrainHomeContract.View> extends BasePresenter<T> {
    /**
     * Zero-based page index. onRefresh resets it to 0 and each onLoadMore advances it, so a
     * refresh followed by two load-mores requests pages 0, 1 and 2.
     */
    private int mCurrentPage;
    private List<Subjects> mListData = new ArrayList<Subjects>();
    private final Context mContext;
    private TrainHomeContract.Model mModule;
    /**
     * 0 marks a refresh and 1 a load-more; it records the kind of the latest paging request.
     */
    private int requestType;


    public TrainHomePresenter(Context context) {
        mContext = context;
        mModule = new TrainHomeModelImpl(context);
    }

    public void onRefresh() {

        requestType = 0;
        mCurrentPage = 0;
        mModule.loadData(mContext, mCurrentPage);
    }


    public void onLoadMore() {

        requestType = 1;

        mCurrentPage++;
        mModule.loadData(mContext, mCurrentPage);
    }

    public void getSportIndex() {

        mModule.getSportIndex(new TrainHomeContract.Model.GetSportLoadListener() {
            @Override
            public void onComplete(SportIndexBean result) {

                if (mViewRef != null) {
                    mViewRef.get().getSportIndexDone(result);
                }
            }

            @Override
            public void onError(String msg) {

                if (mViewRef != null) {
                    mViewRef.get().getSportIndexError(msg);
                }

            }
        });
    }

    /**
     * 加入跑步计划
     *
     * @param plan_type
     * @param plan_id
     */

    public void addUserPlan(final int plan_type, final int plan_id, final String plan_name, final
    TrainHomeContract.Model.ModeAddPlanListener modeAddPlanListener) {

        // The plan name, id and type captured here are echoed to addPlanDone so the view can tell
        // which plan the result is for. The passed listener may be null and is then skipped.
        mModule.addUserPlan(plan_type, plan_id, plan_name, new TrainHomeContract.Model.ModeAddPlanListener() {
            @Override
            public void onComplete(HttpResult result) {

                if (modeAddPlanListener != null) {
                    modeAddPlanListener.onComplete(result);
                }
                if (mViewRef != null) {
                    mViewRef.get().addPlanDone(result, plan_name, plan_id, plan_type);

                }
            }

            @Override
            public void onError(String msg) {

                if (modeAddPlanListener != null) {
                    modeAddPlanListener.onError(msg);
                }
                if (mViewRef != null) {

                    mViewRef.get().addPlanError(msg);

                }

            }
        });

    }

    public void getMyCourses() {

        mModule.getMyCourses(new TrainHomeContract.Model.LoadDataListener<CourseListBean>() {
            @Override
            public void onComplete(CourseListBean courseListBean) {

                if (mViewRef != null) {
                    // Success always reports the fixed message "success". On error the course list
                    // is null and the message carries the model's code:message text.
                    mViewRef.get().onGetMyCoursesResult(true, "success",courseListBean);
                }

            }

            @Override
            public void onError(String msg) {

                if (mViewRef != null) {

                    mViewRef.get().onGetMyCoursesResult(false, msg,null);

                }

            }
        });
    }

}
