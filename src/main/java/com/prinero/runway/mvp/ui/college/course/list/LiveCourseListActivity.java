/*
 * Shows live courses for a chosen date, with paging and booking or cancelling. Each request asks
 * the presenter for one page for the timestamp in mTimestamp, and every answer arrives in
 * loadLiveCourseListResult, which fills a seven-column date strip and the course list. Choosing a
 * date, a successful booking change or an event with cmd 120 restarts at page 1, while scrolling
 * to the end asks for the next page. mTimestamp and mPage are the state all these paths share.
 */
package com.prinero.runway.mvp.ui.college.course.list;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.LiveCourseDataBean;
import com.prinero.runway.mvp.ui.college.course.adapter.live.LiveCourseAdapter;
import com.prinero.runway.mvp.ui.college.course.adapter.live.LiveDateAdapter;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.college.course.list.logic.ILiveListContract;
import com.prinero.runway.mvp.ui.college.course.list.logic.LiveListPresenter;
import com.prinero.runway.view.divider.RecycleViewDivider;

@Presenter(LiveListPresenter.class)
public class LiveCourseListActivity extends BaseActivity<ILiveListContract.IPresenter> implements ILiveListContract.IView {


    @BindView(R.id.live_course_date_rv)
    RecyclerView mLiveCourseDateRv;
    @BindView(R.id.live_course_rv)
    RecyclerView mLiveCourseRv;
    private LiveDateAdapter mLiveDateAdapter;
    private LiveCourseAdapter mLiveCourseAdapter;
    private String mTimestamp;


    @Override
    public void initView() {
        initRecyclerView();
        initAdapter();
        mLiveCourseRv.addItemDecoration(new RecycleViewDivider(mContext, 0));
    }

    private void initAdapter() {
        mLiveDateAdapter = new LiveDateAdapter();
        mLiveDateAdapter.bindToRecyclerView(mLiveCourseDateRv);

        mLiveCourseAdapter = new LiveCourseAdapter(true);
        mLiveCourseAdapter.bindToRecyclerView(mLiveCourseRv);
    }

    private void initRecyclerView() {
        // Seven columns keep up to seven date items in a single row.
        mLiveCourseDateRv.setLayoutManager(new GridLayoutManager(mContext, 7));
        mLiveCourseRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initListener() {
        mLiveDateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveCourseDataBean.DateBean dateBean = (LiveCourseDataBean.DateBean) adapter.getData().get(position);
                // The chosen date's timestamp replaces mTimestamp, so later load-more requests and
                // refreshes stay on that date.
                mTimestamp = dateBean.getTimestamp();
                mPage = 1;
                getPresenter().loadLiveCourseList(mTimestamp, mPage);
            }
        });

        mLiveCourseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mPage is raised before the request; if that page comes back null,
                // loadLiveCourseListResult steps it back.
                mPage++;
                getPresenter().loadLiveCourseList(mTimestamp, mPage);
            }
        }, mLiveCourseRv);

        mLiveCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveCourseDataBean.ListsBean course = (LiveCourseDataBean.ListsBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The detail screen receives the course's live_id under key_int.
                bundle.putInt("key_int", course.getLive_id());
                ActivityUtils.launchActivity(mContext, CourseDetailActivity.class, bundle);
            }
        });

        mLiveCourseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LiveCourseDataBean.ListsBean course = (LiveCourseDataBean.ListsBean) adapter.getData().get(position);
                // Only taps on the status area act, and only statuses 0 and 3 send a request; both
                // make the same appointmentOrCancel call with the live id. Any other status does
                // nothing.
                if (view.getId() == R.id.item_live_course_status_ll)
                    switch (course.getStatus()) {
                        case 0:
                            //可预约
                            getPresenter().appointmentOrCancel(course.getLive_id());
                            break;
                        case 3:
                            //取消预约
                            getPresenter().appointmentOrCancel(course.getLive_id());
                            break;
                    }

            }
        });

    }


    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, getResources().getString(R.string.live_course));
        StatusBarCompat.setStatusBarColorRes(this, R.color.white);

        // The first load runs before any date is chosen, so mTimestamp is still null and mPage
        // keeps its current value.
        getPresenter().loadLiveCourseList(mTimestamp,mPage);
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_live_course;
    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void loadLiveCourseListResult(LiveCourseDataBean liveCourseDataBean) {
        // The dialog is hidden and load-more is finished before the data is checked, so a null
        // result still ends the pending load.
        hideLoadingDialog();
        if (mLiveCourseAdapter != null)
            mLiveCourseAdapter.loadMoreComplete();
        if (liveCourseDataBean != null) {
            // A finishing activity drops the result, and the empty-view setup below is skipped as
            // well.
            if (isFinishing())
                return;
            // The date strip is filled only while it is empty, so the dates from the first
            // successful response stay for the life of the screen.
            if (mLiveDateAdapter.getItemCount() <= 0)
                mLiveDateAdapter.setNewData(liveCourseDataBean.getDate());
            // Page 1 replaces the list even when the list is null; later pages append only a
            // non-null list.
            if (mPage == 1) {
                mLiveCourseAdapter.setNewData(liveCourseDataBean.getLists());
            } else if (liveCourseDataBean.getLists() != null) {
                mLiveCourseAdapter.addData(liveCourseDataBean.getLists());
            }
            if (liveCourseDataBean.getLists() == null || liveCourseDataBean.getLists().size() == 0)
                mLiveCourseAdapter.loadMoreEnd(true);
        } else if (mPage > 1) {
            // The failed page is asked for again on the next load-more.
            mPage--;
        }
        // Set after every result, the empty view shows load_data_empty with the create button
        // hidden whenever the course list has no items.
        mLiveCourseAdapter.setEmptyView(R.layout.empty_layout_mytrainplan);
        TextView tipTv = mLiveCourseAdapter.getEmptyView().findViewById(R.id.empty_tip_tv);
        tipTv.setText(R.string.load_data_empty);
        mLiveCourseAdapter.getEmptyView().findViewById(R.id.tv_creat).setVisibility(View.INVISIBLE);

    }

    @Override
    public void appointmentOrCancelResult(boolean isSuccess) {
        if (isSuccess) {
            // After a successful booking change, the first page for the current date is reloaded.
            mPage = 1;
            getPresenter().loadLiveCourseList(mTimestamp, mPage);
        }

    }

    public void refresh() {
        mPage = 1;
        getPresenter().loadLiveCourseList(mTimestamp, mPage);
    }


    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
        // The base class's doEvents runs first; cmd 120 then reloads page 1 for the current date.
        switch (event.cmd) {
            case 120:
                refresh();
                break;
        }
    }
}
