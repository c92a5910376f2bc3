/*
 * Shows the user's favorite encyclopedia entries in a pull-to-refresh list that loads page by
 * page. A pull-down, or a resume while the list is empty, asks the presenter for page 1, and a
 * pull-up asks for the page after mPageIndex. The presenter answers through onGetFavoriteResult,
 * which updates the shared mFavoriteList and mPageIndex, then notifies the adapter and reports the
 * outcome to the refresh layout. The inner adapter reads mFavoriteList directly, and tapping a row
 * opens that entry's detail screen.
 */
package com.prinero.runway.mvp.ui.my.collection;

import android.app.Activity;
import android.content.Intent;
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

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.college.EncyclopediasBean;
import com.prinero.runway.bean.college.EncyclopediasListBean;
import com.prinero.runway.mvp.ui.college.encycloped.EncyclopediaDetailActivity;
import com.prinero.runway.mvp.ui.my.collection.logic.MyFavoriteContract;
import com.prinero.runway.mvp.ui.my.collection.logic.MyFavoritePresenter;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.recyclerview.NormDividerDecoration;
import com.prinero.runway.view.YJRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends BaseActivity<MyFavoriteContract.View, MyFavoritePresenter<MyFavoriteContract.View>> implements MyFavoriteContract.View {
    @BindView(R.id.yj_refresh_layout)
    YJRefreshLayout mRefreshLayout;
    @BindView(R.id.yj_data_listview)
    RecyclerView mListView;

    private MyFavoriteListAdapter mAdapter;
    private LayoutInflater mInflater;
    /**
     * Shared between onGetFavoriteResult, which rewrites it, and the adapter, which reads it;
     * every change must be followed by notifyDataSetChanged.
     */
    private List<EncyclopediasBean> mFavoriteList = new ArrayList<>();
    /**
     * Last page number the server returned with items, not the last page requested.
     */
    private int mPageIndex = 1;

    /**
     * Does nothing when the caller is null or already finishing.
     */
    public static final void start(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, MyFavoriteActivity.class));
        }
    }

    @Override
    protected MyFavoritePresenter<MyFavoriteContract.View> createPresenter() {
        return new MyFavoritePresenter<>(this);
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.my_favorite);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_my_favorite;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before the adapter creates any holder, because onCreateViewHolder inflates rows
        // with this inflater.
        mInflater = LayoutInflater.from(getApplicationContext());
        NormDividerDecoration divider = new NormDividerDecoration(mContext, LinearLayoutManager.VERTICAL, 10,
                getResources().getColor(R.color.white), true);
        mListView.addItemDecoration(divider);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyFavoriteListAdapter();
        mListView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshAllCourse();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadMoreCourse();
            }
        });
    }

    private void refreshAllCourse() {
        // A refresh always restarts from page 1; the page-1 branch of onGetFavoriteResult then
        // replaces the list instead of appending.
        presenter.getMyFavorite(1);
    }

    private void loadMoreCourse() {
        // For example, after page 2 has arrived mPageIndex is 2 and this asks for page 3; if page
        // 3 comes back empty, mPageIndex stays 2, so the next pull-up asks for page 3 again.
        presenter.getMyFavorite(mPageIndex + 1);
    }

    @Override
    public void onGetFavoriteResult(boolean isSuccess, String msg, EncyclopediasListBean list) {
        // The response can arrive after the screen has started closing, so it is dropped then.
        if (isFinishing()) return;

        // A successful call with a null body is handled like a failure, so the layout still leaves
        // its loading state.
        if (!isSuccess || null == list) {
            mRefreshLayout.onLoadDataFailed(msg);

        } else {
            // On page 1 an empty answer also clears the old items, so entries removed since the
            // last load do not stay on screen; on later pages the loaded items are kept.
            if (list.baikeList == null || list.baikeList.isEmpty()) { //无数据
                if (list.page == 1) {
                    mFavoriteList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mRefreshLayout.onLoadDataEmpty(list.page == 1);

            } else {
                // Page 1 replaces the list and later pages append to it, e.g. 10 items plus a
                // 10-item page 2 gives 20 rows.
                if (list.page == 1) {
                    mFavoriteList.clear();
                }
                mPageIndex = list.page;
                mFavoriteList.addAll(list.baikeList);
                mAdapter.notifyDataSetChanged();
                mRefreshLayout.onLoadDataSuccess();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loads the list on first display, and retries on every return to the screen while nothing
        // is shown.
        if (mFavoriteList == null || mFavoriteList.isEmpty()) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Inner class, so it reads the activity's mFavoriteList and mInflater directly rather than
     * holding its own copy.
     */
    class MyFavoriteListAdapter extends RecyclerView.Adapter<MyFavoriteListAdapter.FavoriteViewHolder> {

        @NonNull
        @Override
        public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.layout_encyclopedia_search_list_item, parent, false);

            return new FavoriteViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FavoriteViewHolder holder, int position) {
            // The bean is final so the click listener captures the item bound at this position.
            final EncyclopediasBean bean = mFavoriteList.get(position);

            if (bean != null) {
                holder.title.setText(bean.title);
                GlideTools.load(getApplicationContext(), bean.pic, R.drawable.ic_default_cover, holder.cover);

                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EncyclopediaDetailActivity.start(MyFavoriteActivity.this, bean.title, "", bean.pic, true, bean.id);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mFavoriteList == null ? 0 : mFavoriteList.size();
        }

        /**
         * Its fields are filled by id from the row layout; container receives the click listener
         * in onBindViewHolder.
         */
        class FavoriteViewHolder extends BaseViewHolder {

            @BindView(R.id.encyclopedia_cover)
            ImageView cover;
            @BindView(R.id.encyclopedia_title)
            TextView title;
            @BindView(R.id.encyclopedia_list_item)
            View container;

            public FavoriteViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
