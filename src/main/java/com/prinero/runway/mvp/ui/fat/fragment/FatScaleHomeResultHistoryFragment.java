/*
 * Shows the scale's measurement history inside a pager page. Grouped data coming in is flattened
 * into one title row per group followed by that group's records, then handed to the list base
 * class. Each adapter row is then built into a plain LinearLayout, and the hosting pager is
 * resized to 39dp per row so the whole list fits at once.
 */
package com.prinero.runway.mvp.ui.fat.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lib.baseui.ui.adapter.listview.BaseListViewAdapter;
import com.lib.baseui.ui.fragment.BaseListFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.host.HostHelper;
import com.lib.utils.device.DeviceUtils;
import com.prinero.runway.R;
import com.prinero.runway.data.bean.fat.FatScaleMeasureBean;
import com.prinero.runway.mvp.ui.fat.fragment.adapter.FatScaleHomeResultHistoryAdapter;
import com.prinero.runway.mvp.ui.fat.fragment.logic.FatScaleResultHistoryPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 体脂称测量结果 历史记录Fragment
 */
@Presenter(FatScaleResultHistoryPresenter.class)
public class FatScaleHomeResultHistoryFragment extends BaseListFragment {

    @BindView(R.id.container_ll)
    LinearLayout mContainerLl;
    /**
     * The pager that hosts this page, set by setViewPager. Resizing is skipped while it is null.
     */
    private View mParentView;


    @Override
    public BaseListViewAdapter getAdapter() {
        return new FatScaleHomeResultHistoryAdapter(mContext);
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.fragment_fat_scale_home_result_history;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setViewsValue() {

    }

    @Override
    public void onClickDispatch(View view) {

    }

    @Override
    protected void lazyLoad() {
        reseRecyclerViewtSize();
    }

    @Override
    public int getListViewId() {
        return 0;
    }

    @Override
    public int getSwipeLayoutId() {
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests the history again on every start.
        initData(false);
    }

    private void reseRecyclerViewtSize() {
        if (mParentView == null) {
            return;
        }
        if (mContext == null) {
            mContext = HostHelper.getInstance().getAppContext();
        }
        // Each row counts as 39dp, and an empty list still counts as one row: 4 rows give 156dp,
        // and 0 rows give 39dp.
        int defaultHeight = (int) DeviceUtils.dip2px(mContext, 39 * 1.0f);
        int size = (mAdapter.getCount() == 0 ? 1 : mAdapter.getCount());
        int height = defaultHeight * size;
        ViewGroup.LayoutParams layoutParams = mParentView.getLayoutParams();
        layoutParams.height = height;
        mParentView.setLayoutParams(layoutParams);
    }

    public void setViewPager(ViewPager viewPager) {
        mParentView = viewPager;
    }

    @Override
    public void addData(List dataList) {
        // The list is flattened in place before super sees it, so the adapter holds title and
        // record rows. Resizing and rebuilding come after, so they see the new count.
        resetData(dataList);
        super.addData(dataList);
        reseRecyclerViewtSize();
        addItem();
    }

    @Override
    public void onInitSuccess(List dataList, boolean isRefresh) {
        // Same order as addData: flatten first, then let the base class store the rows, then
        // resize and rebuild.
        resetData(dataList);
        super.onInitSuccess(dataList, isRefresh);
        reseRecyclerViewtSize();
        addItem();
    }

    /**
     * Rewrites dataList in place and drops entries that are not FatScaleMeasureBean. Two groups
     * with 3 and 1 records become 6 rows: a title, 3 records, a title, 1 record.
     */
    private void resetData(List dataList) {
        if (dataList == null) {
            return;
        }
        //处理数据
        List<FatScaleMeasureBean> resetDataList = new ArrayList<>();
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            if (!(dataList.get(i) instanceof FatScaleMeasureBean)) {
                continue;
            }
            FatScaleMeasureBean titleData = (FatScaleMeasureBean) dataList.get(i);

            //添加标题
            resetDataList.add(new FatScaleMeasureBean(titleData.getTime()));
            List<FatScaleMeasureBean> list=titleData.getData();
            for (FatScaleMeasureBean fatScaleMeasureBean:list){
                // Each record is copied into a new bean that carries only record id, record time,
                // weight, fat and create date.
                resetDataList.add(new FatScaleMeasureBean(fatScaleMeasureBean.getRecord_id(),fatScaleMeasureBean.getRecord_time(),fatScaleMeasureBean.getWeight(),fatScaleMeasureBean.getFat(),fatScaleMeasureBean.getCreate_date()));
            }
        }
        dataList.clear();
        dataList.addAll(resetDataList);
    }

    private void addItem() {
        // With no rows, the container keeps whatever children it had.
        if (mAdapter.getDataListSize() > 0) {
            mContainerLl.removeAllViews();
        }
        mAdapter.setLoadMore(false);
        for (int i = 0; i < mAdapter.getDataListSize(); i++) {
            // Each row gets its own freshly built view with no recycling, and the container shows
            // all of them at once.
            View view = mAdapter.getView(i, null, null);
            mContainerLl.addView(view);
        }
    }
}
