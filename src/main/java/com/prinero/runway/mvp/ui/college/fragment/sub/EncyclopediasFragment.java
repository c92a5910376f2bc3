package com.prinero.runway.mvp.ui.college.fragment.sub;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.bean.college.EncyclopediasBean;
import com.prinero.runway.bean.college.EncyclopediasListBean;
import com.prinero.runway.callback.OnFragmentSelectedListener;
import com.prinero.runway.mvp.ui.college.search.fragment.SearchEncyclopediasFragment.EncyclopediaListAdapter;
import com.prinero.runway.mvp.ui.college.search.logic.EncyclopediaContract;
import com.prinero.runway.mvp.ui.college.search.logic.EncyclopediaPresenter;
import com.prinero.runway.util.recyclerview.NormDividerDecoration;
import com.prinero.runway.view.YJRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 百科页面: the encyclopedia articles of every type, loaded page by page through pull-to-refresh
 * and load-more. Tapping an article opens its detail page.
 */
public class EncyclopediasFragment extends BaseFragment<EncyclopediaContract.View, EncyclopediaPresenter<EncyclopediaContract.View>>
        implements EncyclopediaContract.View, OnFragmentSelectedListener {

    /**
     * encyclopediaList filters by "type"; 0 asks for articles of every type. The presenter only
     * sends non-empty parameter maps, so the type is always present.
     */
    private static final String KEY_TYPE = "type";
    private static final String TYPE_ALL = "0";

    @BindView(R.id.yj_refresh_layout)
    YJRefreshLayout mRefreshLayout;
    @BindView(R.id.yj_data_listview)
    RecyclerView mListView;

    private EncyclopediaListAdapter mAdapter;
    private LayoutInflater mInflater;
    /**
     * The adapter reads this list directly, so every change to it must be followed by a notify
     * call.
     */
    private List<EncyclopediasBean> mEncyclopediaList = new ArrayList<>();
    /**
     * Last page that returned articles; load-more asks for the one after it. Starts at 1.
     */
    private int mPageIndex = 1;

    public static final EncyclopediasFragment newInstance() {
        return new EncyclopediasFragment();
    }

    @Override
    protected EncyclopediaPresenter<EncyclopediaContract.View> createPresenter() {
        return new EncyclopediaPresenter<>(getContext());
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_encyclopedias;
    }

    @Override
    protected void setUpView() {
        mInflater = LayoutInflater.from(getContext());

        NormDividerDecoration divider = new NormDividerDecoration(mContext, LinearLayoutManager.VERTICAL, 10,
                getResources().getColor(R.color.white), true);
        mListView.addItemDecoration(divider);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new EncyclopediaListAdapter(this, mInflater, mEncyclopediaList);
        mListView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1; the result handler drops the old rows when page 1
                // comes back.
                loadEncyclopedias(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadEncyclopedias(mPageIndex + 1);
            }
        });
    }

    @Override
    protected void setUpData() {

    }

    private void loadEncyclopedias(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_TYPE, TYPE_ALL);
        presenter.getEncyclopediaList(params, page);
    }

    @Override
    public void onGetEncyclopediaList(boolean isSuccess, String message, EncyclopediasListBean bean) {
        // The reply can arrive after the screen is closing or the views were unbound.
        if (getActivity() == null || getActivity().isFinishing() || mRefreshLayout == null) {
            return;
        }

        if (!isSuccess || bean == null) {
            // The rows and the page index stay as they were.
            mRefreshLayout.onLoadDataFailed(message);
        } else if (bean.baikeList == null || bean.baikeList.isEmpty()) {
            // An empty page 1 clears stale rows; an empty later page only ends load-more.
            if (bean.page == 1) {
                mEncyclopediaList.clear();
                mAdapter.notifyDataSetChanged();
            }
            mRefreshLayout.onLoadDataEmpty(bean.page == 1);
        } else {
            // Page 1 replaces the rows and any later page is appended.
            if (bean.page == 1) {
                mEncyclopediaList.clear();
            }
            mPageIndex = bean.page;
            mEncyclopediaList.addAll(bean.baikeList);
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.onLoadDataSuccess();
        }
    }

    /**
     * Called by CollegeFragment when this tab is selected.
     */
    @Override
    public void OnFragmentSelected() {
        refreshIfNecessary();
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
        if (getUserVisibleHint()) {
            refreshIfNecessary();
        }
    }

    /**
     * Loads only while nothing is shown, so coming back to the tab keeps the rows already loaded;
     * the null check covers calls made before the views are bound.
     */
    private void refreshIfNecessary() {
        if (mRefreshLayout != null && mEncyclopediaList.isEmpty()) {
            mRefreshLayout.autoRefresh();
        }
    }
}
