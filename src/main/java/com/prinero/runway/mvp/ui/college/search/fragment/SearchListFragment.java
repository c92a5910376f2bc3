package com.prinero.runway.mvp.ui.college.search.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.util.recyclerview.NormDividerDecoration;
import com.prinero.runway.view.YJRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A tab of the search results: the items of type B matching the keywords, loaded page by page
 * through pull-to-refresh and load-more. SearchResultFragment starts a search through
 * onStartSearch and ends it through onFinishSearch. A subclass supplies the adapter, sends the
 * request and hands each reply of type D to onSearchResult.
 */
abstract class SearchListFragment<V, P extends BasePresenter<V>, B, D> extends BaseFragment<V, P>
        implements SearchResultFragment.OnSearchListener {

    /**
     * Parameter of the list request that carries the search keywords.
     */
    private static final String KEY_KEYWORD = "keyword";

    @BindView(R.id.yj_refresh_layout)
    YJRefreshLayout mRefreshLayout;
    @BindView(R.id.yj_data_listview)
    RecyclerView mListView;

    private RecyclerView.Adapter<?> mAdapter;
    LayoutInflater mInflater;
    /**
     * The adapter reads this list directly, so every change to it is followed by a notify call.
     */
    List<B> mResultList = new ArrayList<>();
    /**
     * Last page that returned items; load-more asks for the one after it.
     */
    private int mPageIndex = 1;

    /**
     * Keywords of the current search; "" until the first one.
     */
    String mSearchContent = "";
    /**
     * Whether mSearchContent has been searched since the last onFinishSearch, so a repeated start
     * with the same keywords does not load again.
     */
    private boolean mSearchStarted = false;
    /**
     * Requests sent through requestPage whose reply has not come yet.
     */
    private int mPendingRequests = 0;
    /**
     * Replies still to come for keywords searched before the current ones; they are dropped.
     */
    private int mStaleReplies = 0;

    /**
     * The adapter of the list, reading mResultList; called once from setUpView.
     */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    /**
     * Sends the request for this page; params already holds the keywords.
     */
    protected abstract void requestPage(HashMap<String, String> params, int page);

    /**
     * The page a non-null reply answers.
     */
    protected abstract int pageOf(@NonNull D data);

    /**
     * The items of a non-null reply; may be null.
     */
    protected abstract List<B> itemsOf(@NonNull D data);

    @Override
    protected void setUpView() {
        mInflater = LayoutInflater.from(getContext());

        NormDividerDecoration divider = new NormDividerDecoration(mContext, LinearLayoutManager.VERTICAL, 10,
                getResources().getColor(R.color.white), true);
        mListView.addItemDecoration(divider);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = createAdapter();
        mListView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                search(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                search(mPageIndex + 1);
            }
        });
    }

    @Override
    protected void setUpData() {
        // Keywords handed over before the views existed are searched now.
        if (!mSearchStarted) {
            startSearchIfPossible();
        }
    }

    @Override
    public void onStartSearch(String source) {
        if (source == null || TextUtils.isEmpty(source.trim())) {
            return;
        }
        // The host may start the same keywords twice (page selection and becoming visible).
        if (mSearchStarted && TextUtils.equals(source, mSearchContent)) {
            return;
        }
        mSearchContent = source;
        startSearchIfPossible();
    }

    @Override
    public void onFinishSearch() {
        // The next start searches again, even with the same keywords, and old rows are not shown
        // meanwhile.
        mSearchStarted = false;
        mResultList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Starts page 1 of mSearchContent through the refresh layout; does nothing before the views
     * are bound or without keywords.
     */
    private void startSearchIfPossible() {
        if (mRefreshLayout == null || TextUtils.isEmpty(mSearchContent.trim())) {
            return;
        }
        mSearchStarted = true;
        mStaleReplies = mPendingRequests;
        mResultList.clear();
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.autoRefresh();
    }

    private void search(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_KEYWORD, mSearchContent);
        mPendingRequests++;
        requestPage(params, page);
    }

    /**
     * Shows a reply of requestPage; data is null when the request failed.
     */
    void onSearchResult(boolean isSuccess, String msg, D data) {
        if (mPendingRequests > 0) {
            mPendingRequests--;
        }
        // A reply for keywords searched before the current ones is dropped.
        if (mStaleReplies > 0) {
            mStaleReplies--;
            return;
        }
        if (getActivity() == null || getActivity().isFinishing() || mRefreshLayout == null) {
            return;
        }
        // A reply for a search that was finished meanwhile is dropped.
        if (!mSearchStarted) {
            return;
        }

        if (!isSuccess || data == null) {
            mRefreshLayout.onLoadDataFailed(msg);
            return;
        }
        int page = pageOf(data);
        List<B> items = itemsOf(data);
        if (items == null || items.isEmpty()) {
            if (page == 1) {
                mResultList.clear();
                mAdapter.notifyDataSetChanged();
            }
            mRefreshLayout.onLoadDataEmpty(page == 1);
        } else {
            if (page == 1) {
                mResultList.clear();
            }
            mPageIndex = page;
            mResultList.addAll(items);
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.onLoadDataSuccess();
        }
    }
}
