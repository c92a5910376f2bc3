/*
 * Screen listing courses stored on the device. It reads every CourseDetailBean from the LitePal
 * database, converts each one to a CourseBean for the adapter and marks the list complete in one
 * pass, so no network request or paging is involved.
 */
package com.prinero.runway.mvp.ui.my.download;

import android.content.Context;
import android.view.View;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.util.EventBusUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.bean.college.course.CourseDetailBean;
import com.prinero.runway.mvp.ui.my.download.adapter.AlreadyDownloadAdapter;
import com.prinero.runway.util.Language;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 已下载的课程列表
 */
public class AlreadyDownloadAcitivity extends BaseRecyclerViewActivity {


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context through Language before the base class attaches it, so this
        // activity's resources come from the wrapped context.
        super.attachBaseContext(Language.attachBaseContext(newBase));
        Language.isEnglish(newBase);
    }

    @Override
    public void doEvents(EventBusUtils.Events events) {
        super.doEvents(events);
    }

    @Override
    public void initView() {

    }


    @Override
    public void init() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, getString(R.string.my_download));
        // Pull-to-refresh and load-more are switched off because the whole list comes from local
        // storage in one read.
        getRecyclerView().setPullRefreshEnabled(false);
        getRecyclerView().setLoadingMoreEnabled(false);
        // When the adapter has no rows, the empty view shows the no_exchage_record image with the
        // text "no data~".
        mAdapter.setRecyclerView(getRecyclerView()).setEmptyViewResId(R.layout.empty_layout_content)
                .setImageResource(R.id.empty_tip_iv, R.drawable.no_exchage_record).setText(R.id.item_title_tv, "no data~");
        setupAdapter();
        getData();
    }

    @Override
    public void onRefreshComplete() {

    }

    private void getData(){
        List<CourseDetailBean> courseDetailBeans = LitePal.findAll(CourseDetailBean.class);
        // If the query yields null, the list is still marked as finished before returning, so the
        // screen never waits for more data.
        if (courseDetailBeans == null) {
            isNotMoreData();
            return;
        }
        //去重
        List<CourseBean> lists = new ArrayList<>();
        for (CourseDetailBean bean : courseDetailBeans) {
            if(lists.contains(bean) == false){
                // The id is overwritten with the source id before conversion, so the CourseBean
                // built from this bean carries the source id instead of the bean's previous id.
                bean.setId(bean.getSourceId());
                lists.add(new CourseBean(bean));
            }
        }

        mAdapter.addData(lists);
        // All rows arrive in this single add, so the list is marked as having no more data
        // straight after.
        isNotMoreData();
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_list;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // The adapter is created once and reused, so repeated calls return the same instance that
        // setViewsValue configures.
        if (mAdapter != null) return mAdapter;
        mAdapter = new AlreadyDownloadAdapter(this);
        return mAdapter;
    }
}
