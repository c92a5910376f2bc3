/*
 * Drives a refresh layout that swaps a nested list for an empty view or a failed view, depending
 * on how each load ends. On attach it finds all three under yj_load_list_body and makes the empty
 * and failed views retry through autoRefresh when tapped. Callers report each load outcome, which
 * closes any pending refresh or load-more before visibility changes.
 */
package com.prinero.runway.view;

import android.content.Context;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.NetUtil;

public class YJRefreshLayout extends SmartRefreshLayout {

    private View mLoadFailedView;

    private View mLoadEmptyView;

    /**
     * Any of these three stays null when the layout lacks its id; the visibility helpers skip null
     * views.
     */
    private RecyclerView mListView;

    public YJRefreshLayout(Context context) {
        super(context);
    }

    public YJRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YJRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so the child views must already be inflated by then, and load-more
        // is disabled again on each reattach.
        initAttachView();
    }

    private void initAttachView() {
        View loadListBody = findViewById(R.id.yj_load_list_body);
        if (loadListBody != null) {
            mLoadEmptyView = loadListBody.findViewById(R.id.load_data_empty_view);
            mLoadFailedView = loadListBody.findViewById(R.id.load_data_failed_view);
            mListView = loadListBody.findViewById(R.id.yj_data_listview);
        }
        if (mLoadFailedView != null) {
            mLoadFailedView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    autoRefresh();
                }
            });
        }
        if (mLoadEmptyView != null) {
            mLoadEmptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    autoRefresh();
                }
            });
        }

        // Load-more stays off until a success call turns it on.
        setEnableLoadMore(false);
    }

    @Override
    public boolean autoRefresh() {
        // When offline, no refresh starts; the failure path either shows the failed view (empty
        // list) or a toast.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            onLoadDataFailed(getContext().getString(R.string.network_not_available));
            return false;
        }

        // Refresh may have been disabled by the failure path, so it is turned back on before
        // refreshing.
        setEnableRefresh(true);
        INVISIBLE(mLoadFailedView);
        INVISIBLE(mLoadEmptyView);
        VISIBLE(mListView);
        return super.autoRefresh();
    }

    public void onLoadDataFailed(String message) {
        finishLoadMore();
        finishRefresh();
        if (mListView != null) {
            RecyclerView.Adapter adapter = mListView.getAdapter();
            // Having no adapter counts as an empty list. Both gestures are disabled here, so
            // tapping the failed view is the only way to retry.
            if (adapter == null || adapter.getItemCount() == 0) {
                setEnableRefresh(false);
                setEnableLoadMore(false);
                INVISIBLE(mLoadEmptyView);
                INVISIBLE(mListView);
                VISIBLE(mLoadFailedView);
                return;
            }
        }
        // The built-in text is used only when the message is null or empty.
        NToast.shortToast(TextUtils.isEmpty(message) ? "加载失败" : message);
    }

    public void onLoadDataEmpty(boolean isFirstPage) {
        finishRefresh();
        finishLoadMore();
        // A first page with no data shows the empty view but keeps pull-to-refresh; a later page
        // leaves the list visible and marks that no more data remains.
        if (isFirstPage) {
            setEnableRefresh(true);
            setEnableLoadMore(false);
            INVISIBLE(mListView);
            INVISIBLE(mLoadFailedView);
            VISIBLE(mLoadEmptyView);
        } else {
            finishLoadMoreWithNoMoreData();
        }

    }

    public void onLoadDataSuccess() {
        onLoadDataSuccess(true, true);
    }


    public void onLoadDataSuccess(boolean refreshEnable, boolean loadmoreEnable) {
        finishRefresh();
        finishLoadMore();
        setEnableRefresh(refreshEnable);
        setEnableLoadMore(loadmoreEnable);
        INVISIBLE(mLoadFailedView);
        INVISIBLE(mLoadEmptyView);
        VISIBLE(mListView);

    }

    /**
     * Writes visibility only when it differs; INVISIBLE keeps the view's layout space.
     */
    private static void VISIBLE(View v) {
        if (v != null && v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private static void INVISIBLE(View v) {
        if (v != null && v.getVisibility() != View.INVISIBLE) {
            v.setVisibility(View.INVISIBLE);
        }
    }

}
