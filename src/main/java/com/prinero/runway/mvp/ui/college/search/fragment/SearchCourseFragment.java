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
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.bean.college.course.QueryConditionItemBean;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.college.course.list.logic.AllCourseContract;
import com.prinero.runway.mvp.ui.college.course.list.logic.AllCoursePresenter;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.recyclerview.NormDividerDecoration;
import com.prinero.runway.view.YJRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Course tab of the search results: the courses matching the keywords, loaded page by page from
 * the course list. SearchResultFragment starts a search through onStartSearch and ends it through
 * onFinishSearch.
 */
public class SearchCourseFragment extends BaseFragment<AllCourseContract.View, AllCoursePresenter<AllCourseContract.View>>
        implements AllCourseContract.View, SearchResultFragment.OnSearchListener {

    /**
     * Parameter of the course list that carries the search keywords.
     */
    private static final String KEY_KEYWORD = "keyword";

    @BindView(R.id.yj_refresh_layout)
    YJRefreshLayout mRefreshLayout;
    @BindView(R.id.yj_data_listview)
    RecyclerView mListView;

    private SearchCourseAdapter mAdapter;
    private LayoutInflater mInflater;
    private List<CourseBean> mCourseList = new ArrayList<>();
    /**
     * Last page that returned courses; load-more asks for the one after it.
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

    public static final SearchCourseFragment newInstance(String searchContent) {
        SearchCourseFragment fragment = new SearchCourseFragment();
        fragment.mSearchContent = searchContent == null ? "" : searchContent;
        return fragment;
    }

    @Override
    protected AllCoursePresenter<AllCourseContract.View> createPresenter() {
        return new AllCoursePresenter<>(getContext());
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_search_course;
    }

    @Override
    protected void setUpView() {
        mInflater = LayoutInflater.from(getContext());

        NormDividerDecoration divider = new NormDividerDecoration(mContext, LinearLayoutManager.VERTICAL, 10,
                getResources().getColor(R.color.white), true);
        mListView.addItemDecoration(divider);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SearchCourseAdapter();
        mListView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                searchCourses(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                searchCourses(mPageIndex + 1);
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
        mCourseList.clear();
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
        mCourseList.clear();
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.autoRefresh();
    }

    private void searchCourses(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_KEYWORD, mSearchContent);
        presenter.getAllCourseList(params, page, SPUtils.getUserIdString(mContext));
    }

    /**
     * The search never asks for the filter configuration, so there is nothing to take from here.
     */
    @Override
    public void onGetFilterConfiguration(boolean success, String error, List<QueryConditionItemBean> list) {
    }

    @Override
    public void onGetCourseList(boolean isSuccess, String msg, CourseListBean data) {
        if (getActivity() == null || getActivity().isFinishing() || mRefreshLayout == null) {
            return;
        }
        // A reply for a search that was finished meanwhile is dropped.
        if (!mSearchStarted) {
            return;
        }

        if (!isSuccess || data == null) {
            mRefreshLayout.onLoadDataFailed(msg);
        } else if (data.info == null || data.info.isEmpty()) {
            if (data.page == 1) {
                mCourseList.clear();
                mAdapter.notifyDataSetChanged();
            }
            mRefreshLayout.onLoadDataEmpty(data.page == 1);
        } else {
            if (data.page == 1) {
                mCourseList.clear();
            }
            mPageIndex = data.page;
            mCourseList.addAll(data.info);
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.onLoadDataSuccess();
        }
    }

    class SearchCourseAdapter extends RecyclerView.Adapter<SearchCourseAdapter.CourseViewHolder> {

        @NonNull
        @Override
        public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.layout_all_course_list_item, parent, false);
            return new CourseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
            final CourseBean bean = mCourseList.get(position);
            if (bean != null) {
                GlideTools.load(getContext(), bean.cover, R.drawable.ic_default_cover, holder.courseCover);
                holder.courseTitle.setText(bean.name);
                holder.joinNum.setText(getString(R.string.course_learner_number, bean.part_cnt));
                holder.courseDuration.setText(String.valueOf(bean.duration));
                // Levels 1 and 2 have their own icons; every other value shows the level 3 icon.
                switch ((int) bean.getLevel()) {
                    case 1:
                        holder.itemLevelIv.setImageResource(R.drawable.ic_course_level_white_1);
                        break;
                    case 2:
                        holder.itemLevelIv.setImageResource(R.drawable.ic_course_level_white_2);
                        break;
                    default:
                        holder.itemLevelIv.setImageResource(R.drawable.ic_course_level_white_3);
                        break;
                }

                holder.container.setOnClickListener(new View.OnClickListener() {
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
            View container;
            ImageView courseCover;
            TextView courseTitle;
            TextView joinNum;
            TextView courseDuration;
            ImageView itemLevelIv;

            public CourseViewHolder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.course_item_container);
                courseCover = itemView.findViewById(R.id.course_cover);
                courseTitle = itemView.findViewById(R.id.course_title);
                joinNum = itemView.findViewById(R.id.course_join_num);
                courseDuration = itemView.findViewById(R.id.course_duration);
                itemLevelIv = itemView.findViewById(R.id.item_level_iv);
            }
        }
    }
}
