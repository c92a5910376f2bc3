/*
 * One tab of the user's course list: a RecyclerView inside a pull-to-refresh layout, where
 * mLoadCourseState chooses finished or unfinished courses. Refresh and load-more gestures ask
 * MyCoursePresenter for a page, and the answer comes back through onGetMyCourseList. That callback
 * updates mCourseList and mCurPageIndex and reports empty, success or failure to the refresh
 * layout. The inner adapter reads mCourseList directly, so any list change must be followed by a
 * notify. setUpData loads nothing; the first load comes from refreshIfNecessary when the tab is
 * shown or resumed while still empty.
 */
package com.prinero.runway.mvp.ui.my.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.my.course.logic.MyCourseContract;
import com.prinero.runway.mvp.ui.my.course.logic.MyCoursePresenter;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.recyclerview.NormDividerDecoration;
import com.prinero.runway.view.YJRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCourseListFragment extends BaseFragment<MyCourseContract.View, MyCoursePresenter<MyCourseContract.View>>
        implements MyCourseContract.View {


    @BindView(R.id.yj_refresh_layout)
    YJRefreshLayout mRefreshLayout;
    @BindView(R.id.yj_data_listview)
    RecyclerView mListView;

    private MyCourseListAdapter mAdapter;

    private LayoutInflater mInflater;
    /**
     * The last page number that returned courses; load-more asks for the page after it.
     */
    private int mCurPageIndex = 1;
    /**
     * 页面加载的课程类型，默认0：未完成课程，1：已完成课程
     */
    private int mLoadCourseState = 0;

    private List<CourseBean> mCourseList = new ArrayList<>();

    private static final String ARG_LOAD_COURSE_STATE = "load_course_state";

    /**
     * The state is written to the field and also saved in the arguments, so setUpView can restore
     * it after the fragment is re-created.
     */
    public static MyCourseListFragment newInstance(int coureLoadState) {
        MyCourseListFragment fragment = new MyCourseListFragment();
        fragment.mLoadCourseState = coureLoadState;
        Bundle args = new Bundle();
        args.putInt(ARG_LOAD_COURSE_STATE, coureLoadState);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected MyCoursePresenter<MyCourseContract.View> createPresenter() {
        return new MyCoursePresenter<>(getContext());
    }

    @Override
    protected void setUpView() {
        mInflater = LayoutInflater.from(getContext());
        if (getArguments() != null) {
            // The current field value is the fallback, so a missing key keeps what newInstance
            // set, or the default 0.
            mLoadCourseState = getArguments().getInt(ARG_LOAD_COURSE_STATE, mLoadCourseState);
        }

        NormDividerDecoration itemDecoration = new NormDividerDecoration(this.mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.white), true);
        mListView.addItemDecoration(itemDecoration);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyCourseListAdapter();
        mListView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one that returned data. For example, after
                // pages 1 and 2 have loaded, mCurPageIndex is 2 and page 3 is requested.
                presenter.getMyCourseList(mLoadCourseState, mCurPageIndex + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1. Old rows stay on screen until the page-1
                // response clears them.
                presenter.getMyCourseList(mLoadCourseState, 1);
            }
        });
    }

    @Override
    protected void setUpData() {

    }

    @Override
    public void onGetMyCourseList(boolean isSuccess, String msg, CourseListBean data) {
        // A response can arrive after the user has left. If there is no activity, the activity is
        // finishing or the fragment is detached, the result is dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (isDetached()) {
            return;
        }

        // data.page decides between replacing and appending, so the response must carry the page
        // number it answers.
        if (isSuccess && data != null) {
            // An empty page 1 clears the old rows so they do not stay on screen; an empty later
            // page keeps the list. onLoadDataEmpty gets true only for page 1.
            if (null == data.info || data.info.isEmpty()) {
                if (data.page == 1) {
                    mCourseList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mRefreshLayout.onLoadDataEmpty(data.page == 1);
            } else {
                if (data.page == 1) {
                    mCourseList.clear();
                }
                // Changes only for non-empty pages. If page 3 comes back empty, the index stays at
                // 2 and the next load-more asks for page 3 again.
                mCurPageIndex = data.page;
                mCourseList.addAll(data.info);
                mAdapter.notifyDataSetChanged();
                mRefreshLayout.onLoadDataSuccess();
            }
        } else {
            // A failed call or a null body leaves the list and the page index unchanged and passes
            // msg to the refresh layout.
            mRefreshLayout.onLoadDataFailed(msg);
        }
    }

    /**
     * An inner class, so it reads the fragment's mCourseList and mInflater. mInflater is set in
     * setUpView before this adapter is created.
     */
    class MyCourseListAdapter extends RecyclerView.Adapter<MyCourseListAdapter.CourseViewHolder> {

        @NonNull
        @Override
        public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            final View courseView = mInflater.inflate(R.layout.layout_all_course_list_item, viewGroup, false);

            return new CourseViewHolder(courseView);
        }

        @Override
        public void onBindViewHolder(@NonNull CourseViewHolder viewHolder, int i) {
            final CourseBean bean = mCourseList.get(i);
            if (bean != null) {
                GlideTools.load(getContext(), bean.cover, R.drawable.ic_default_cover, viewHolder.courseCover);
                viewHolder.courseTitle.setText(bean.name);
                // part_cnt fills the course_learner_number format string.
                viewHolder.joinNum.setText(getString(R.string.course_learner_number, bean.part_cnt));
                viewHolder.courseDuration.setText(String.valueOf(bean.duration));
                // The level is cast to int before matching. Values 1, 2 and 3 get their own icon,
                // and any other value, such as 0 or 4, shows the level-3 icon.
                switch ((int) bean.getLevel()) {
                    case 1:
                        viewHolder.itemLevelIv.setImageResource(R.drawable.ic_course_level_white_1);
                        break;
                    case 2:
                        viewHolder.itemLevelIv.setImageResource(R.drawable.ic_course_level_white_2);
                        break;
                    case 3:
                        viewHolder.itemLevelIv.setImageResource(R.drawable.ic_course_level_white_3);
                        break;
                    default:
                        viewHolder.itemLevelIv.setImageResource(R.drawable.ic_course_level_white_3);
                        break;
                }

                // The listener is set again on each bind, so a recycled row opens the course it
                // now shows, which is held in the final bean.
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CourseDetailActivity.start(getActivity(), bean);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mCourseList == null ? 0 : mCourseList.size();
        }

        class CourseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.course_item_container)
            View container;
            @BindView(R.id.course_cover)
            ImageView courseCover;
            @BindView(R.id.course_state_or_type)
            TextView courseTypeOrState;
            @BindView(R.id.course_title)
            TextView courseTitle;
            @BindView(R.id.course_join_num)
            TextView joinNum;
            @BindView(R.id.course_duration)
            TextView courseDuration;
            @BindView(R.id.item_level_iv)
            ImageView itemLevelIv;

            public CourseViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshIfNecessary();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面可见且尚无课程数据时自动刷新
        if (getUserVisibleHint()) {
            refreshIfNecessary();
        }
    }

    private void refreshIfNecessary() {
        // mRefreshLayout is null until the views are bound, so early calls are ignored. A tab that
        // already has courses is not reloaded when it is shown again.
        if (mRefreshLayout != null) {
            if (mCourseList == null || mCourseList.isEmpty()) {
                mRefreshLayout.autoRefresh();
            }
        }
    }


    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_my_course_list;
    }
}
