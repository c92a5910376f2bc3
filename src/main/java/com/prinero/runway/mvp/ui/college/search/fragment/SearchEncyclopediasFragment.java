package com.prinero.runway.mvp.ui.college.search.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.bean.college.EncyclopediasBean;
import com.prinero.runway.bean.college.EncyclopediasListBean;
import com.prinero.runway.mvp.ui.college.encycloped.EncyclopediaDetailActivity;
import com.prinero.runway.mvp.ui.college.search.logic.EncyclopediaContract;
import com.prinero.runway.mvp.ui.college.search.logic.EncyclopediaPresenter;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.recyclerview.NormDividerDecoration;
import com.prinero.runway.view.YJRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Encyclopedia tab of the search results: the articles matching the keywords, loaded page by page.
 * SearchResultFragment starts a search through onStartSearch and ends it through onFinishSearch.
 */
public class SearchEncyclopediasFragment extends BaseFragment<EncyclopediaContract.View, EncyclopediaPresenter<EncyclopediaContract.View>>
        implements EncyclopediaContract.View, SearchResultFragment.OnSearchListener {

    /**
     * Parameter of encyclopediaList that carries the search keywords.
     */
    private static final String KEY_KEYWORD = "keyword";

    @BindView(R.id.yj_refresh_layout)
    YJRefreshLayout mRefreshLayout;
    @BindView(R.id.yj_data_listview)
    RecyclerView mListView;

    private EncyclopediaListAdapter mAdapter;
    private LayoutInflater mInflater;
    private List<EncyclopediasBean> mEncyclopediaList = new ArrayList<>();
    /**
     * Last page that returned articles; load-more asks for the one after it.
     */
    private int mPageIndex = 1;

    /**
     * Keywords of the current search; "" until the first one.
     */
    private String mSearchContent = "";
    /**
     * Whether mSearchContent has been searched since the last onFinishSearch, so a repeated start
     * with the same keywords does not load again.
     */
    private boolean mSearchStarted = false;

    public static final SearchEncyclopediasFragment newInstance(String searchContent) {
        SearchEncyclopediasFragment fragment = new SearchEncyclopediasFragment();
        fragment.mSearchContent = searchContent == null ? "" : searchContent;
        return fragment;
    }

    @Override
    protected EncyclopediaPresenter<EncyclopediaContract.View> createPresenter() {
        return new EncyclopediaPresenter<>(getContext());
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_search_encyclopedias;
    }

    @Override
    protected void setUpView() {
        mInflater = LayoutInflater.from(getContext());

        NormDividerDecoration divider = new NormDividerDecoration(mContext, LinearLayoutManager.VERTICAL, 10,
                getResources().getColor(R.color.white), true);
        mListView.addItemDecoration(divider);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new EncyclopediaListAdapter();
        mListView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                searchEncyclopedias(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                searchEncyclopedias(mPageIndex + 1);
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
        mEncyclopediaList.clear();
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
        mEncyclopediaList.clear();
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.autoRefresh();
    }

    private void searchEncyclopedias(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_KEYWORD, mSearchContent);
        presenter.getEncyclopediaList(params, page);
    }

    @Override
    public void onGetEncyclopediaList(boolean isSuccess, String message, EncyclopediasListBean bean) {
        if (getActivity() == null || getActivity().isFinishing() || mRefreshLayout == null) {
            return;
        }
        // A reply for a search that was finished meanwhile is dropped.
        if (!mSearchStarted) {
            return;
        }

        if (!isSuccess || bean == null) {
            mRefreshLayout.onLoadDataFailed(message);
        } else if (bean.baikeList == null || bean.baikeList.isEmpty()) {
            if (bean.page == 1) {
                mEncyclopediaList.clear();
                mAdapter.notifyDataSetChanged();
            }
            mRefreshLayout.onLoadDataEmpty(bean.page == 1);
        } else {
            if (bean.page == 1) {
                mEncyclopediaList.clear();
            }
            mPageIndex = bean.page;
            mEncyclopediaList.addAll(bean.baikeList);
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.onLoadDataSuccess();
        }
    }

    class EncyclopediaListAdapter extends RecyclerView.Adapter<EncyclopediaListAdapter.EncyclopediaViewHolder> {

        @NonNull
        @Override
        public EncyclopediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.layout_encyclopedia_search_list_item, parent, false);
            return new EncyclopediaViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull EncyclopediaViewHolder holder, int position) {
            final EncyclopediasBean bean = mEncyclopediaList.get(position);
            if (bean != null) {
                holder.title.setText(bean.title);
                GlideTools.load(getContext(), bean.pic, R.drawable.ic_default_cover, holder.cover);

                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EncyclopediaDetailActivity.start(getActivity(), bean.title, bean.content, bean.pic, bean.collect, bean.id);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mEncyclopediaList == null ? 0 : mEncyclopediaList.size();
        }

        class EncyclopediaViewHolder extends RecyclerView.ViewHolder {
            ImageView cover;
            TextView title;
            View container;

            public EncyclopediaViewHolder(@NonNull View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.encyclopedia_cover);
                title = itemView.findViewById(R.id.encyclopedia_title);
                container = itemView.findViewById(R.id.encyclopedia_list_item);
            }
        }
    }
}
