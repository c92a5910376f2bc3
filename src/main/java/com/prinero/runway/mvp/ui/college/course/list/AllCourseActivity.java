/*
 * Shows every course as a paged list that can be sorted and filtered. Pull-to-refresh asks for
 * page 1 and load-more for the page after the last non-empty one. Both go through getAllCourse,
 * which packs the chosen order value and each filter result into a map for the presenter. The
 * answer comes back in onGetCourseList, which clears or appends to the list the adapter shares.
 * The filter options are fetched lazily and requested again on each load until a non-empty set
 * arrives. Two drop-down windows, one for order and one for filters, are never open together, and
 * Back closes whichever is open before leaving.
 */
package com.prinero.runway.mvp.ui.college.course.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lib.utils.glide.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.bean.college.course.CourseOrderTypeCondition;
import com.prinero.runway.bean.college.course.QueryConditionItemBean;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.college.course.list.logic.AllCourseContract;
import com.prinero.runway.mvp.ui.college.course.list.logic.AllCoursePresenter;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.recyclerview.NormDividerDecoration;
import com.prinero.runway.view.CourseOrderConditionWindow;
import com.prinero.runway.view.QueryConditionWindow;
import com.prinero.runway.view.YJRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllCourseActivity extends BaseActivity<AllCourseContract.View, AllCoursePresenter<AllCourseContract.View>>
        implements AllCourseContract.View {

    @BindView(R.id.all_course_list_container)
    LinearLayout mContainer;
    @BindView(R.id.course_filter_bar)
    View mCourseFilterBar;
    @BindView(R.id.yj_data_listview)
    RecyclerView mListView;
    @BindView(R.id.course_select_type_itle)
    TextView mSelectTypeTitle;
    @BindView(R.id.yj_refresh_layout)
    YJRefreshLayout mRefreshLayout;

    /**
     * Both windows are created anew each time they are shown; these fields keep the latest one so
     * it can be checked and dismissed.
     */
    private QueryConditionWindow mFilterWindow;
    private CourseOrderConditionWindow mOrderTypeFilterWindow;

    /**
     * Filter definitions from the presenter; each item carries its own key and current selection.
     * The list is empty until onGetFilterConfiguration succeeds.
     */
    private List<QueryConditionItemBean> mCourseFilterList = new ArrayList<>();
    /**
     * Sort choices, built in initData: index 0 sorts by create_time, index 1 by part_cnt.
     */
    private List<CourseOrderTypeCondition> mOrderTypeList;
    private int mSelectOrderTypeIndex = 0;

    private CourseOrderConditionWindow.OnCourseOrderChangeListener mOrderChangeListener;
    private QueryConditionWindow.OnConditionSubmitListener mSubmitListener;

    private AllCourseListAdapter mAdapter;
    private List<CourseBean> mCourseList = new ArrayList<>();
    /**
     * Page of the last non-empty result; load-more asks for this plus one, so after a failed or
     * empty page it asks for the same page again.
     */
    private int mPageIndex = 1;


    @OnClick({R.id.course_order_btn, R.id.filter_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_order_btn:
                showCourseOrderWindowIfNecessary();
                break;
            case R.id.filter_btn:
                showCourseFilterWindowIfNecessary();
                break;
        }
    }

    /**
     * initView reads mOrderTypeList, so this list must be filled before initView runs.
     */
    @Override
    protected void initData(Bundle bundle) {
        mOrderTypeList = new ArrayList<>();

        CourseOrderTypeCondition defaultOrder = new CourseOrderTypeCondition(R.string.new_course, "create_time");
        mOrderTypeList.add(defaultOrder);

        CourseOrderTypeCondition partCntOrder = new CourseOrderTypeCondition(R.string.most_learner_course, "part_cnt");
        mOrderTypeList.add(partCntOrder);

        mSelectOrderTypeIndex = 0;
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initView(Bundle bundle) {
        // Vertical white divider of 10 between course rows.
        NormDividerDecoration decoration = new NormDividerDecoration(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.white), true);
        mListView.addItemDecoration(decoration);
        mListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new AllCourseListAdapter(mCourseList);
        mListView.setAdapter(mAdapter);

        // Pull-down reloads page 1; pull-up requests the next page.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshAllCourse();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreCourse();
            }
        });

        mOrderChangeListener = new CourseOrderConditionWindow.OnCourseOrderChangeListener() {
            @Override
            public void onOrderChanged(int i) {
                // Picking the order that is already selected does nothing; a new one updates the
                // title and reloads from page 1, e.g. choosing index 1 sends order=part_cnt.
                if (mSelectOrderTypeIndex != i) {
                    mSelectOrderTypeIndex = i;
                    CourseOrderTypeCondition orderType = mOrderTypeList.get(mSelectOrderTypeIndex);
                    mSelectTypeTitle.setText(orderType.titleResId);
                    mRefreshLayout.autoRefresh();
                }
            }
        };

        // The filter items keep their own selections, read later by getFilterResultData, so
        // submitting only needs a reload.
        mSubmitListener = new QueryConditionWindow.OnConditionSubmitListener() {
            @Override
            public void onSubmit() {
                mRefreshLayout.autoRefresh();
            }
        };

        // Sets the title for the initial order and issues the first page-1 request directly.
        CourseOrderTypeCondition orderType = mOrderTypeList.get(mSelectOrderTypeIndex);
        mSelectTypeTitle.setText(orderType.titleResId);
        refreshAllCourse();
    }

    @Override
    protected AllCoursePresenter<AllCourseContract.View> createPresenter() {
        return new AllCoursePresenter<>(this);
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.all_course);
    }

    @Override
    public void onGetFilterConfiguration(boolean isFilterOK, String msg, List<QueryConditionItemBean> conditionList) {
        // On failure the previous filter list is kept, and msg is not used.
        if (isFilterOK) {
            mCourseFilterList = conditionList;
        }
    }

    @Override
    public void onGetCourseList(boolean isOK, String msg, CourseListBean result) {
        // A response that arrives after the activity started finishing is dropped.
        if (isFinishing()) {
            return;
        }
        // Example: page 1 with items clears and refills the list; page 2 with items appends and
        // sets mPageIndex to 2; an empty page 3 leaves mPageIndex at 2 and reports empty without
        // clearing; an empty page 1 clears the list and reports it as a first-page empty.
        if (isOK && result != null) {
            List<CourseBean> courseBeans = result.info;
            if (courseBeans != null && !courseBeans.isEmpty()) {
                // The page number comes from the response, not from the request, so mPageIndex
                // follows what the server returned.
                mPageIndex = result.page;
                if (result.page == 1) {
                    mCourseList.clear();
                }
                mCourseList.addAll(result.info);
                mAdapter.notifyDataSetChanged();
                mRefreshLayout.onLoadDataSuccess();
            } else {
                if (result.page == 1) {
                    mCourseList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mRefreshLayout.onLoadDataEmpty(result.page == 1);
            }
        } else {
            // A failure or a null result leaves the list and page index untouched.
            mRefreshLayout.onLoadDataFailed(msg);
        }
    }

    private void refreshAllCourse() {
        loadFilterIfNecessary();
        getAllCourse(1);
    }

    private void loadMoreCourse() {
        loadFilterIfNecessary();
        getAllCourse(mPageIndex + 1);
    }

    /**
     * The filter fetch answers later through onGetFilterConfiguration, so the course request
     * issued right after still uses the current, possibly empty, filter list.
     */
    private void loadFilterIfNecessary() {
        if (mCourseFilterList == null || mCourseFilterList.isEmpty()) {
            presenter.getFilterConfiguration();
        }
    }

    private void getAllCourse(int page) {
        // Example: order index 1 and one filter item with key k and result x give {order=part_cnt,
        // k=x}; items with an empty result are left out, and a later item with the same key, or
        // one keyed order, overwrites the earlier value.
        HashMap<String, String> conditionMap = new HashMap<>();
        CourseOrderTypeCondition selectOrderType = mOrderTypeList.get(mSelectOrderTypeIndex);
        conditionMap.put("order", selectOrderType.value);

        for (int i = 0; i < mCourseFilterList.size(); i++) {
            QueryConditionItemBean itemBean = mCourseFilterList.get(i);
            String result = itemBean.getFilterResultData();
            if (!TextUtils.isEmpty(result)) {
                conditionMap.put(itemBean.key, result);
            }
        }
        // The user id from SPUtils is sent with every page request.
        presenter.getAllCourseList(conditionMap, page, SPUtils.getUserIdString(mContext));
    }

    private void showCourseFilterWindowIfNecessary() {
        // Does nothing while the filter window is showing; otherwise it closes the order window,
        // and then opens only if filter options have loaded.
        if (mFilterWindow != null && mFilterWindow.isShowing()) {
            return;
        }
        if (mOrderTypeFilterWindow != null && mOrderTypeFilterWindow.isShowing()) {
            mOrderTypeFilterWindow.dismiss();
        }
        if (mCourseFilterList == null || mCourseFilterList.isEmpty()) {
            return;
        }

        mFilterWindow = new QueryConditionWindow(this, mCourseFilterList, mSubmitListener);
        mFilterWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // The window takes the list container's current height and drops down from the filter bar.
        int windowHeight = mContainer.getHeight();
        mFilterWindow.setHeight(windowHeight);
        mFilterWindow.showAsDropDown(mCourseFilterBar);
    }

    private void showCourseOrderWindowIfNecessary() {
        if (mOrderTypeFilterWindow != null && mOrderTypeFilterWindow.isShowing()) {
            return;
        }
        if (mFilterWindow != null && mFilterWindow.isShowing()) {
            mFilterWindow.dismiss();
        }
        // The order window can always open, since the sort choices are fixed; it receives the
        // current index and reports picks to mOrderChangeListener.
        mOrderTypeFilterWindow = new CourseOrderConditionWindow(this, mOrderTypeList, mSelectOrderTypeIndex, mOrderChangeListener);
        mOrderTypeFilterWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mOrderTypeFilterWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mOrderTypeFilterWindow.showAsDropDown(mCourseFilterBar);
    }

    @Override
    public void onBackPressed() {
        // Back closes the filter window first, then the order window, and only leaves the screen
        // when neither is showing.
        if (mFilterWindow != null && mFilterWindow.isShowing()) {
            mFilterWindow.dismiss();
        } else if (mOrderTypeFilterWindow != null && mOrderTypeFilterWindow.isShowing()) {
            mOrderTypeFilterWindow.dismiss();
        } else {

            super.onBackPressed();
        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_all_course;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }


    /**
     * Holds the same list object as mCourseList, so the activity's clear and addAll show up after
     * notifyDataSetChanged.
     */
    class AllCourseListAdapter extends RecyclerView.Adapter<AllCourseListAdapter.AllCourseViewHolder> {

        private List<CourseBean> courseList;

        public AllCourseListAdapter(@Nullable List<CourseBean> courseList) {
            this.courseList = courseList;
        }

        @NonNull
        @Override
        public AllCourseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_all_course_list_item, viewGroup, false);
            return new AllCourseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AllCourseViewHolder allCourseViewHolder, int i) {
            // Null entries are skipped and bind nothing.
            final CourseBean bean = courseList.get(i);
            if (bean != null) {
                // A border color of 0 is fully transparent.
                allCourseViewHolder.courseCover.setBorderColor(0);
                ImageLoader.loadImage(allCourseViewHolder.courseCover, bean.cover);
                allCourseViewHolder.courseTitle.setText(bean.name);
                allCourseViewHolder.joinNum.setText(getString(R.string.course_learner_number, bean.part_cnt));
                allCourseViewHolder.courseDuration.setText(String.valueOf(bean.duration));

                // The level is cast to int and levels 1 to 3 get their own icon; any other value,
                // such as 0 or 4, shows the level-3 icon.
                switch ((int) bean.getLevel()) {
                    case 1:
                        allCourseViewHolder.itemLevelIv.setImageResource(R.drawable.ic_course_level_white_1);
                        break;
                    case 2:
                        allCourseViewHolder.itemLevelIv.setImageResource(R.drawable.ic_course_level_white_2);
                        break;
                    case 3:
                        allCourseViewHolder.itemLevelIv.setImageResource(R.drawable.ic_course_level_white_3);
                        break;
                    default:
                        allCourseViewHolder.itemLevelIv.setImageResource(R.drawable.ic_course_level_white_3);
                        break;
                }


                // A new listener is set on every bind so that it captures the bean of the position
                // now bound to this holder.
                allCourseViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CourseDetailActivity.start(AllCourseActivity.this, bean);
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return courseList == null ? 0 : courseList.size();
        }

        class AllCourseViewHolder extends BaseViewHolder {
            @BindView(R.id.course_item_container)
            View container;
            @BindView(R.id.course_cover)
            RoundedImageView courseCover;
            @BindView(R.id.course_title)
            TextView courseTitle;
            @BindView(R.id.course_state_or_type)
            TextView courseTypeOrState;
            @BindView(R.id.course_join_num)
            TextView joinNum;
            @BindView(R.id.course_duration)
            TextView courseDuration;
            @BindView(R.id.item_level_iv)
            ImageView itemLevelIv;

            public AllCourseViewHolder(@NonNull View itemView) {
                super(itemView);
                // ButterKnife.bind fills the annotated view fields through the matching binding
                // class.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
