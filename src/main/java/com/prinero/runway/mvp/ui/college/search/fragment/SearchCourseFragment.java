/*
 * Supplies the course-specific parts of a paged search list: its layout, its adapter, how a page
 * is requested, and how the page number and items are read from a CourseListBean. The presenter's
 * onGetCourseList reply is passed straight to onSearchResult in SearchListFragment, which owns
 * mResultList, mInflater and the paging. The adapter reads mResultList directly. Each page request
 * also sends the current user id string from SPUtils.
 */
package com.prinero.runway.mvp.ui.college.search.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.bean.college.course.QueryConditionItemBean;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.college.course.list.logic.AllCourseContract;
import com.prinero.runway.mvp.ui.college.course.list.logic.AllCoursePresenter;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.SPUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Course tab of the search results: the courses matching the keywords, loaded page by page from
 * the course list. SearchResultFragment starts a search through onStartSearch and ends it through
 * onFinishSearch.
 */
public class SearchCourseFragment
        extends SearchListFragment<AllCourseContract.View, AllCoursePresenter<AllCourseContract.View>, CourseBean, CourseListBean>
        implements AllCourseContract.View {

    /**
     * A null search content is stored as an empty string, so the field never holds null when it is
     * set here.
     */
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
    protected RecyclerView.Adapter<?> createAdapter() {
        return new SearchCourseAdapter();
    }

    /**
     * The base class builds params and picks the page; this adds the user id as the presenter's
     * third argument.
     */
    @Override
    protected void requestPage(HashMap<String, String> params, int page) {
        presenter.getAllCourseList(params, page, SPUtils.getUserIdString(mContext));
    }

    @Override
    protected int pageOf(@NonNull CourseListBean data) {
        // The page number is read from the reply rather than remembered from the request, so the
        // reply itself tells which page it holds.
        return data.page;
    }

    @Override
    protected List<CourseBean> itemsOf(@NonNull CourseListBean data) {
        // The info list is handed over as is, without a copy.
        return data.info;
    }

    /**
     * The search never asks for the filter configuration, so there is nothing to take from here.
     */
    @Override
    public void onGetFilterConfiguration(boolean success, String error, List<QueryConditionItemBean> list) {
    }

    @Override
    public void onGetCourseList(boolean isSuccess, String msg, CourseListBean data) {
        // The success flag, message and data are forwarded unchanged to the shared result
        // handling.
        onSearchResult(isSuccess, msg, data);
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
            // Rows come from the parent's mResultList by position; a null entry is skipped without
            // binding.
            final CourseBean bean = mResultList.get(position);
            if (bean != null) {
                GlideTools.load(getContext(), bean.cover, R.drawable.ic_default_cover, holder.courseCover);
                holder.courseTitle.setText(bean.name);
                // The learner count part_cnt is filled into the course_learner_number format
                // string.
                holder.joinNum.setText(getString(R.string.course_learner_number, bean.part_cnt));
                // Duration is shown as its plain number, with no unit or formatting added here.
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

                // The listener is set again on every bind, and it captures the final bean. For
                // example, a holder reused from row 3 for row 7 opens the course of row 7.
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
            // A null result list shows 0 rows instead of throwing.
            return mResultList == null ? 0 : mResultList.size();
        }

        /**
         * The child views are looked up once per holder and reused on every later bind.
         */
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
