/*
 * Fills the encyclopedia tab by plugging the encyclopedia request and reply types into
 * SearchListFragment, which owns the keywords, the page number and the shared result list.
 * createAdapter hands that list to EncyclopediaListAdapter. requestPage forwards each page request
 * to the presenter, whose reply comes back through onGetEncyclopediaList into onSearchResult.
 * pageOf and itemsOf let the base class read the page number and the rows of a reply without
 * knowing its type.
 */
package com.prinero.runway.mvp.ui.college.search.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.runway.R;
import com.prinero.runway.bean.college.EncyclopediasBean;
import com.prinero.runway.bean.college.EncyclopediasListBean;
import com.prinero.runway.mvp.ui.college.encycloped.EncyclopediaDetailActivity;
import com.prinero.runway.mvp.ui.college.search.logic.EncyclopediaContract;
import com.prinero.runway.mvp.ui.college.search.logic.EncyclopediaPresenter;
import com.prinero.runway.util.GlideTools;

import java.util.HashMap;
import java.util.List;

/**
 * Encyclopedia tab of the search results: the articles matching the keywords, loaded page by page.
 * SearchResultFragment starts a search through onStartSearch and ends it through onFinishSearch.
 */
public class SearchEncyclopediasFragment
        extends SearchListFragment<EncyclopediaContract.View, EncyclopediaPresenter<EncyclopediaContract.View>, EncyclopediasBean, EncyclopediasListBean>
        implements EncyclopediaContract.View {

    /**
     * Null keywords become "", so the base class's trim() calls never meet null. An empty value
     * starts no search until onStartSearch brings real keywords.
     */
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
    protected RecyclerView.Adapter<?> createAdapter() {
        // The adapter holds mResultList itself, so the base class's clear, addAll and notify calls
        // decide what it shows. mInflater is set in setUpView just before createAdapter is called.
        return new EncyclopediaListAdapter(this, mInflater, mResultList);
    }

    @Override
    protected void requestPage(HashMap<String, String> params, int page) {
        // page is 1 for a refresh and the last loaded page plus one for load-more. The reply
        // arrives later through onGetEncyclopediaList.
        presenter.getEncyclopediaList(params, page);
    }

    @Override
    protected int pageOf(@NonNull EncyclopediasListBean bean) {
        // The base class compares this with 1 to decide whether a reply replaces the list or
        // appends to it. It also stores the value as the page that load-more continues from.
        return bean.page;
    }

    @Override
    protected List<EncyclopediasBean> itemsOf(@NonNull EncyclopediasListBean bean) {
        // A null or empty list is treated as an empty page, not as a failed request.
        return bean.baikeList;
    }

    @Override
    public void onGetEncyclopediaList(boolean isSuccess, String message, EncyclopediasListBean bean) {
        // Every reply, failed or not, must pass through here so the base class can count down its
        // pending requests and drop replies for older keywords.
        onSearchResult(isSuccess, message, bean);
    }

    /**
     * Rows of encyclopedia articles; tapping one opens its detail page. Also the list of
     * EncyclopediasFragment. It reads the given list directly, so the owner notifies after every
     * change to it.
     */
    public static class EncyclopediaListAdapter extends RecyclerView.Adapter<EncyclopediaListAdapter.EncyclopediaViewHolder> {
        /**
         * Supplies the context for image loading and the activity that the detail page is started
         * from.
         */
        private final Fragment mHost;
        private final LayoutInflater mInflater;
        private final List<EncyclopediasBean> mEncyclopediaList;

        public EncyclopediaListAdapter(Fragment host, LayoutInflater inflater, List<EncyclopediasBean> encyclopediaList) {
            mHost = host;
            mInflater = inflater;
            mEncyclopediaList = encyclopediaList;
        }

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
                GlideTools.load(mHost.getContext(), bean.pic, R.drawable.ic_default_cover, holder.cover);

                // Set on every bind so a recycled row opens the article now shown in it.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // bean is final, so each listener opens the entry bound to this row,
                        // passing its title, content, picture, collect flag and id.
                        EncyclopediaDetailActivity.start(mHost.getActivity(), bean.title, bean.content, bean.pic, bean.collect, bean.id);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of throwing.
            return mEncyclopediaList == null ? 0 : mEncyclopediaList.size();
        }

        /**
         * Looks up the three views once per inflated row, so binding does not search the view tree
         * again.
         */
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
