/*
 * Shows live courses in two lists: a seven-column strip of dates and a horizontal list of courses.
 * Both are filled from MainCourseBean objects posted on the EventBus while the fragment is
 * attached. The int argument read in init picks the mode: 0 shows the date strip and, on each
 * event, the first date's courses, while any other value hides the strip and shows the
 * live_old_new list instead. Tapping a date swaps its courses into the course list, and tapping a
 * course opens CourseDetailActivity with that CourseBean.
 */
package com.prinero.runway.mvp.ui.college.course.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.utils.activity.ActivityUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.MainCourseBean;
import com.prinero.runway.bean.home.train.LiveCourse;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train.LiveCourseAdapter;
import com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train.LiveDateAdapter;
import com.prinero.runway.view.divider.GridItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveCourseTableFragment extends BaseFragment {

    private LiveCourseAdapter mLiveCourseAdapter;
    private LiveDateAdapter mLiveDateAdapter;
    @BindView(R.id.train_home_live_time_rv)
    RecyclerView mTrainHomeLiveTimeRv;
    /**
     * Mode from the fragment arguments; it stays 0, the date mode, until init reads it.
     */
    private int mType;

    @BindView(R.id.train_home_live_course_rv)
    RecyclerView mTrainHomeLiveCourseRv;


    /**
     * In date mode the strip gets every live entry and the course list gets the first entry's
     * lists; if the live list is empty the strip is cleared but the course list keeps what it
     * showed before.
     */
    @Subscribe
    public void onRecerverData(MainCourseBean mainCourseBean) {
        if (mType == 0) {
            mLiveDateAdapter.setNewData(mainCourseBean.getLive());
            if (mainCourseBean.getLive().size() > 0) {

                LiveCourse liveCourse = mainCourseBean.getLive().get(0);

                mLiveCourseAdapter.setNewData(liveCourse.getLists());

            }
        } else {
            // In the other mode an empty live_old_new list is ignored, so the previous courses
            // stay on screen.
            if (mainCourseBean.getLive_old_new().size() > 0) {
                mLiveCourseAdapter.setNewData(mainCourseBean.getLive_old_new());
            }
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is paired with unregister in onDetach, so events are only delivered
        // between attach and detach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void init() {
        mType = getArguments().getInt("key_int");
    }

    @Override
    public void initView() {
        initRecyclerView();
        initAdapter();
        if (mType == 0) {
            mTrainHomeLiveTimeRv.setVisibility(View.VISIBLE);
        } else {
            mTrainHomeLiveTimeRv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setViewsValue() {

    }

    @Override
    public void onClickDispatch(View view) {

    }

    private void initRecyclerView() {
        mTrainHomeLiveTimeRv.setNestedScrollingEnabled(false);
        // Seven equal columns; vertical scrolling is turned off on the manager and nested
        // scrolling on the view, so the strip never scrolls on its own.
        mTrainHomeLiveTimeRv.setLayoutManager(new GridLayoutManager(mContext, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mTrainHomeLiveCourseRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mTrainHomeLiveCourseRv.addItemDecoration(new GridItemDecoration.Builder(mContext)
                .setHorizontalSpan(R.dimen.dp_0)
                .setVerticalSpan(R.dimen.dp_5)
                .setColor(Color.WHITE)
                .setShowLastLine(false)
                .build());
    }

    private void initAdapter() {
        mLiveDateAdapter = new LiveDateAdapter();
        mLiveDateAdapter.bindToRecyclerView(mTrainHomeLiveTimeRv);
        mLiveCourseAdapter = new LiveCourseAdapter();
        mLiveCourseAdapter.bindToRecyclerView(mTrainHomeLiveCourseRv);
        mLiveCourseAdapter.setEmptyView(R.layout.empty_view_no_icon);
    }

    @Override
    public void initListener() {
        mLiveDateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The strip's items are the LiveCourse entries set from getLive, so the cast
                // holds.
                LiveCourse liveCourse = (LiveCourse) adapter.getData().get(position);
                mLiveCourseAdapter.setNewData(liveCourse.getLists());
                // Jumps back to the first course so a newly picked date does not open at the old
                // scroll offset.
                mTrainHomeLiveCourseRv.scrollToPosition(0);
            }
        });
        mLiveCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseBean bean = (CourseBean) adapter.getData().get(position);
                Bundle b = new Bundle();
                // Putting the bean with putSerializable requires CourseBean to be Serializable.
                b.putSerializable("key_bean", bean);
                ActivityUtils.launchActivity(mContext, CourseDetailActivity.class, b);
            }
        });
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.fragment_live_course_table;
    }
}
