/*
 * Shows one list of courses in one of two modes chosen by the launching intent: a paged list for
 * one area id, or the latest courses as a single unpaged list. Pull-to-refresh and the adapter's
 * load-more both go through CourseListPresenter. Answers for the paged mode arrive in
 * loadOldCourseListResult and answers for the latest mode in loadNewCourseListResult. The page
 * counter mPage is shared by the load-more listener, refresh and the paged result handler. The
 * adapter is built in initView and used by initListener, so initView must run first.
 */
package com.prinero.runway.mvp.ui.college.course.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.bean.college.course.filter.FilterResp;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.mvp.ui.college.course.adapter.RecordedCourseAdapter;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.college.course.list.logic.CourseListPresenter;
import com.prinero.runway.mvp.ui.college.course.list.logic.ICourseListContract;
import com.prinero.runway.view.divider.RecycleViewDivider;

@Presenter(CourseListPresenter.class)
public class TypeCourseListActivity extends BaseActivity<ICourseListContract.IPresenter> implements ICourseListContract.IView {
    @BindView(R.id.mFilterContentView)
    RecyclerView mCourseListRv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * True selects the latest-courses mode, which has no paging and no load-more listener.
     */
    private boolean mIsLast;
    /**
     * Area id sent as area_id in the paged mode; it is 0 when the intent has no such extra.
     */
    private int mType;
    private String mTitle;
    private RecordedCourseAdapter mAdapter;

    @Override
    public void init() {
        // The extras are read before any view setup, since initListener and refresh both branch on
        // mIsLast.
        mIsLast = getIntent().getBooleanExtra("key_boolean", false);
        mType = getIntent().getIntExtra("key_int", 0);
        mTitle = getIntent().getStringExtra("key_string");
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_type_course_list;
    }

    @Override
    public void onClickDispatch(View v) {
    }

    @Override
    public void initView() {
        initRecyclerView();
        initAdapter();
    }


    private void initRecyclerView() {
        mCourseListRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a divider built with 15 dp converted to pixels for this device.
        mCourseListRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, (int) DeviceUtils.dip2px(mContext, 15), -1));
    }

    private void initAdapter() {
        mAdapter = new RecordedCourseAdapter();
        mAdapter.bindToRecyclerView(mCourseListRv);
    }

    @Override
    public void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Paging uses the adapter's load-more instead of the refresh layout's own pull-up, which
        // is turned off here.
        mSmartRefreshLayout.setEnableLoadMore(false);
        // In latest mode no load-more listener is set, so the list never asks for a second page.
        if (!mIsLast) {
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page is advanced before the request is sent; a failed page is rolled
                    // back in loadOldCourseListResult.
                    mPage++;
                    getPresenter().loadTypeCourseList(mType, mPage);
                }
            }, mCourseListRv);
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's data is cast to CourseBean and handed to the detail screen as a
                // Serializable under key_bean.
                CourseBean bean = (CourseBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bean", bean);
                ActivityUtils.launchActivity(mContext, CourseDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void setViewsValue() {
        StatusBarCompat.setStatusBarColorRes(this, R.color.white);
        setupNavigationView().initBaseNavigation(this, mTitle);
        // The first load runs after the title is set and takes the same path as pull-to-refresh.
        refresh();
    }

    private void refresh() {
        if (mIsLast) {
            getPresenter().loadLastCourseList();
        } else {
            // A refresh always restarts at page 1, which tells loadOldCourseListResult to replace
            // the rows instead of appending.
            mPage = 1;
            getPresenter().loadTypeCourseList(mType, mPage);
        }
    }

    /**
     * This method and loadFilterConfigResult are left empty, because this screen's requests answer
     * through loadOldCourseListResult and loadNewCourseListResult.
     */
    @Override
    public void loadCourseListResult(ApiListResp<CourseBean> response) {

    }

    @Override
    public void loadFilterConfigResult(FilterResp response) {

    }


    @Override
    public void loadOldCourseListResult(CourseListBean response) {
        // The refresh indicator and the load-more footer are both stopped first, on success and on
        // failure alike.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
        }
        if (response != null) {
            // Page 1 replaces the list and later pages append to it. For example, a refresh loads
            // 10 rows at page 1; load-more then fetches page 2 and adds its 10 rows, giving 20.
            if (mPage == 1) {
                mAdapter.setNewData(response.getInfo());
            } else if (response.getInfo() != null) {
                mAdapter.addData(response.getInfo());
            }
            // An empty or missing page ends load-more, so no further pages are requested.
            if (response.getInfo() == null || response.getInfo().size() == 0) {
                mAdapter.loadMoreEnd(true);
            }
        } else if (mPage > 1) {
            // The failed page is asked for again on the next load-more.
            mPage--;
        }
        // The empty view is set again on every result and appears only while the adapter has no
        // rows. Its create button is made invisible, so the button's space is kept.
        mAdapter.setEmptyView(R.layout.empty_layout_mytrainplan);
        TextView textView = mAdapter.getEmptyView().findViewById(R.id.empty_tip_tv);
        textView.setText(R.string.load_data_empty);
        mAdapter.getEmptyView().findViewById(R.id.tv_creat).setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadNewCourseListResult(ApiListResp<CourseBean> response) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
            // Latest mode is a single list, so load-more is ended straight away.
            mAdapter.loadMoreEnd(true);
        }
        if (response != null) {
            // A null response leaves the current rows in place.
            mAdapter.setNewData(response.getLists());
        }
        mAdapter.setEmptyView(R.layout.empty_layout_mytrainplan);
        TextView textView = mAdapter.getEmptyView().findViewById(R.id.empty_tip_tv);
        textView.setText(R.string.load_data_empty);
        mAdapter.getEmptyView().findViewById(R.id.tv_creat).setVisibility(View.INVISIBLE);
    }
}
