/*
 * Shows a course list under a drop-down filter menu. setViewsValue sets the title and calls
 * refresh, which asks the presenter for page one and for the filter options. The presenter answers
 * through loadCourseListResult or loadOldCourseListResult and through loadFilterConfigResult.
 * Choosing a menu option stores its id in one of three filter fields, refreshes and closes the
 * menu, so each request carries every filter chosen so far. The page counter mPage decides whether
 * a result replaces the list or extends it.
 */
package com.prinero.runway.mvp.ui.college.course.list;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.utils.device.DeviceUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.bean.college.course.filter.FilterBean;
import com.prinero.runway.bean.college.course.filter.FilterResp;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.mvp.ui.college.course.adapter.CourseFilterAdapter;
import com.prinero.runway.mvp.ui.college.course.adapter.RecordedCourseAdapter;
import com.prinero.runway.mvp.ui.college.course.list.logic.CourseListPresenter;
import com.prinero.runway.mvp.ui.college.course.list.logic.ICourseListContract;
import com.prinero.runway.view.divider.RecycleViewDivider;

import java.util.HashMap;
import java.util.List;

@Presenter(CourseListPresenter.class)
public class AllCourseListActivity extends BaseActivity<ICourseListContract.IPresenter> implements ICourseListContract.IView {

    public static final int TYPE_NEW_COURSE = 1;
    public static final int TYPE_RECORDED_COURSE = 2;
    @BindView(R.id.mFilterContentView)
    RecyclerView mCourseListRv;
    @BindView(R.id.course_list_filter_drop_dm)
    DropDownMenu mCourseListFilterDropDm;
    //课程列表适配器
    private RecordedCourseAdapter mAdapter;
    //筛选适配器
    private CourseFilterAdapter mFilterAdapter;
    // 课程类型
    private int mType;
    private String level;
    private String appliance;
    private String result;
    private String titleText;

    @Override
    public void init() {
        // Both extras are optional: the type falls back to TYPE_NEW_COURSE, and a missing title
        // makes setViewsValue use the all_course string.
        mType = getIntent().getIntExtra("key_int", TYPE_NEW_COURSE);
        titleText = getIntent().getStringExtra("key_string");
    }

    @Override
    public void initView() {
        initRecyclerView();
        initAdapter();
    }

    private void initRecyclerView() {
        mCourseListRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a white RecycleViewDivider sized from 15dp converted to pixels.
        mCourseListRv.addItemDecoration(new RecycleViewDivider(mContext, 0, (int) DeviceUtils.dip2px(mContext, 15), Color.WHITE));
    }

    private void initAdapter() {
        mAdapter = new RecordedCourseAdapter();
        // setEmptyView with a layout id, used in the result callbacks, needs the adapter bound to
        // the RecyclerView first.
        mAdapter.bindToRecyclerView(mCourseListRv);

        mFilterAdapter = new CourseFilterAdapter(mContext, new OnFilterDoneListener() {
            @Override
            public void onFilterDone(int position, Object item, Object extra) {
                FilterBean bean = (FilterBean) item;
                // The menu position picks which filter gets the chosen id: 0 sets appliance, 1
                // sets level and 2 sets result, and the column header then shows the option's
                // name. Any other position only refreshes. For example, an appliance choice
                // followed by an option with id 5 in column 1 makes the next request carry both
                // appliance_id and level_id 5.
                switch (position) {

                    case 0:
                        mCourseListFilterDropDm.setPositionIndicatorText(position, bean.getName());
                        appliance = bean.getId();
                        break;
                    case 1:
                        mCourseListFilterDropDm.setPositionIndicatorText(position, bean.getName());
                        level = bean.getId();
                        break;
                    case 2:
                        mCourseListFilterDropDm.setPositionIndicatorText(position, bean.getName());
                        result = bean.getId();
                        break;
                }
                // Ids picked earlier stay set, because nothing here clears them.
                refresh();

                mCourseListFilterDropDm.close();
            }
        });
        mCourseListFilterDropDm.setMenuAdapter(mFilterAdapter);
    }


    @Override
    public void initListener() {

    }


    @Override
    public void setViewsValue() {
        StatusBarCompat.setStatusBarColorRes(this, R.color.white);
        if (!TextUtils.isEmpty(titleText))
            setupNavigationView().initBaseNavigation(this, titleText);
        else
            setupNavigationView().initBaseNavigation(this, mContext.getResources().getString(R.string.all_course));
        refresh();

    }

    private void refresh() {
        // Jumping to the top and resetting mPage to 1 makes the next result replace the list
        // instead of appending to it.
        mCourseListRv.scrollToPosition(0);
        mPage = 1;
        HashMap<String, Object> map = new HashMap<>();
        // Only filters with a non-empty id are sent, so an unset filter is left out of the
        // request.
        if (!TextUtils.isEmpty(level))
            map.put("level_id", level);
        if (!TextUtils.isEmpty(appliance))
            map.put("appliance_id", appliance);
        if (!TextUtils.isEmpty(result))
            map.put("result_id", result);

        getPresenter().loadCourseList(map, mPage);
        // The filter options are fetched again on every refresh, including each filter choice.
        getPresenter().loadFilterConfig();
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_all_course_list;
    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    public void loadCourseListResult(ApiListResp<CourseBean> courseList) {

        if (mAdapter != null)
            mAdapter.loadMoreComplete();
        if (courseList != null) {
            if (mPage == 1) {
                mAdapter.setNewData(courseList.getLists());
            } else {
                mAdapter.addData(courseList.getLists());
            }
            // A null or empty page ends paging and hides the load-more footer.
            if (courseList.getLists() == null || courseList.getLists().size() == 0) {
                mAdapter.loadMoreEnd(true);
            }
        }
        // The empty view is set after every result, with the load_data_empty tip and the create
        // button made invisible. It shows only while the adapter has no items.
        mAdapter.setEmptyView(R.layout.empty_layout_mytrainplan);
        TextView tipTv = mAdapter.getEmptyView().findViewById(R.id.empty_tip_tv);
        tipTv.setText(R.string.load_data_empty);
        mAdapter.getEmptyView().findViewById(R.id.tv_creat).setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadNewCourseListResult(ApiListResp<CourseBean> courseList) {
    }

    @Override
    public void loadOldCourseListResult(CourseListBean courseList) {
        // Same handling as loadCourseListResult, but the courses come from the info list of a
        // CourseListBean.
        if (mAdapter != null)
            mAdapter.loadMoreComplete();
        if (courseList != null) {
            if (mPage == 1) {
                mAdapter.setNewData(courseList.getInfo());
            } else {
                mAdapter.addData(courseList.getInfo());
            }

            if (courseList.getInfo() == null || courseList.getInfo().size() == 0) {
                mAdapter.loadMoreEnd(true);
            }
        }
        mAdapter.setEmptyView(R.layout.empty_layout_mytrainplan);
        TextView tipTv = mAdapter.getEmptyView().findViewById(R.id.empty_tip_tv);
        tipTv.setText(R.string.load_data_empty);
        mAdapter.getEmptyView().findViewById(R.id.tv_creat).setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadFilterConfigResult(FilterResp filterResp) {
        // A null response leaves the filter options as they were.
        if (filterResp == null)
            return;
        List<FilterBean> levelList = filterResp.getLevel();
        List<FilterBean> deviceList = filterResp.getApplication();
        List<FilterBean> categoryList = filterResp.getResult();
        // The lists go to the filter adapter as returned: the application list becomes the device
        // list and the result list becomes the category list.
        mFilterAdapter.setLevelList(levelList);
        mFilterAdapter.setDeviceList(deviceList);
        mFilterAdapter.setCategoryList(categoryList);

    }
}
