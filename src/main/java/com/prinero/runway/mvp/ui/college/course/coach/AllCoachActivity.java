/*
 * Shows every coach in a three-column grid, fetched page by page from /api/app/trainerLists.
 * Pull-to-refresh resets mPage to 1 and load-more increments it; both then call loadAllCoach. The
 * request callbacks end in loadCoachListResult, which stops the spinners and either replaces or
 * appends the data. setViewsValue starts the first load through autoRefresh. Tapping a coach opens
 * CoachDetailActivity with the CoachBean stored under "key_bean", the key that activity reads
 * back.
 */
package com.prinero.runway.mvp.ui.college.course.coach;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.activity.ActivityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.coach.CoachBean;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.mvp.ui.college.course.adapter.CoachAdapter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 全部教练页面
 */

public class AllCoachActivity extends BaseActivity {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.view_normal_rv)
    RecyclerView mViewNormalRv;

    private CoachAdapter mCoachAdapter;

    /**
     * Page of the latest request; a value of 1 means the next result replaces the list instead of
     * being appended to it.
     */
    private int mPage = 1;

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        mViewNormalRv.setLayoutManager(new GridLayoutManager(mContext,3));
        mViewNormalRv.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f5f6f7));
        mCoachAdapter = new CoachAdapter();
        mCoachAdapter.bindToRecyclerView(mViewNormalRv);
        // Paging is driven by the adapter's load-more listener rather than by the refresh layout's
        // footer.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.fragment_normal_recycleview;
    }

    @Override
    public void onClickDispatch(View v) {
    }

    @Override
    public void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 here is what makes loadCoachListResult replace the data rather
                // than append it.
                mPage = 1;
                loadAllCoach(mPage);
            }
        });

        mCoachAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CoachBean coachBean = (CoachBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bean", coachBean);
                ActivityUtils.launchActivity(mContext, CoachDetailActivity.class, bundle);
            }
        });
        mCoachAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request is sent; onError steps it back if that page fails.
                mPage++;
                loadAllCoach(mPage);
            }
        }, mViewNormalRv);
    }

    @Override
    public void setViewsValue() {
        setupNavigationView().initBaseNavigation(this, R.string.all_coach);

        mSmartRefreshLayout.autoRefresh();
        // Adapter load-more is switched off right after the first refresh starts.
        mCoachAdapter.setEnableLoadMore(false);
    }

    private void loadAllCoach(final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        HttpLoader.getInstance().get("/api/app/trainerLists", params, new HttpCallback<ApiListResp<CoachBean>>() {
            @Override
            public void onError(int code, Throwable error) {
                // A failed later page is requested again by the next load-more.
                if (page > 1 && mPage == page) {
                    // Rolled back only when no newer request has moved mPage. If page 3 fails
                    // while mPage is still 3, mPage drops to 2; if a refresh has already reset
                    // mPage to 1, it stays at 1.
                    mPage--;
                }
                if (isFinishing()) {
                    return;
                }
                showToast(error.getMessage(), true);
                // Passing null only finishes the refresh and load-more spinners; the current list
                // is kept.
                loadCoachListResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ApiListResp<CoachBean> data, int code, String msg) {
                loadCoachListResult(data);
            }
        });
    }

    /**
     * The spinners are stopped first, so a failed or late response still ends the loading
     * indicators before the finishing check.
     */
    private void loadCoachListResult(ApiListResp<CoachBean> resp) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }

        if (mCoachAdapter != null) {
            mCoachAdapter.loadMoreComplete();
        }
        if (resp != null) {
            if (isFinishing()) {
                return;
            }
            // mPage, not the page that was requested, decides between replacing and appending. On
            // page 1 a null list is handed to setNewData as it is.
            if (mPage == 1) {
                mCoachAdapter.setNewData(resp.getLists());
            } else if (resp.getLists() != null) {
                mCoachAdapter.addData(resp.getLists());
            }
            // An empty or missing page ends load-more, with true passed as loadMoreEnd's gone
            // flag.
            if (resp.getLists() == null || resp.getLists().size() == 0) {
                mCoachAdapter.loadMoreEnd(true);
            }
        }
    }
}
