/*
 * Shows the user's plans as a list, either training plans (dataType 1) or health plans (dataType
 * 2), based on the fragment argument. init reads the argument into dataType and turns on event
 * registration. setViewsValue then picks the empty layout, sets up the recycler view and calls
 * getData, which gives the type to the presenter as a string before calling initData(true). The
 * presenter answers through setNoNetworkLayout, which switches between the list and a retry
 * layout. Bus commands and the empty view's button can close the hosting activity after three
 * events are posted.
 */
package com.prinero.runway.mvp.ui.home.plan.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.fragment.BaseRecyclerViewFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.constants.Keys;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.event.HomeSelectEvent;
import com.prinero.runway.bean.event.MainSelectEvent;
import com.prinero.runway.bean.event.TrainScrollEvent;
import com.prinero.runway.mvp.ui.fat.FatScaleHomeActivity;
import com.prinero.runway.mvp.ui.home.plan.adapter.MyTrainPlanAdapter;
import com.prinero.runway.mvp.ui.home.plan.logic.IMyTrainPlanContract;
import com.prinero.runway.mvp.ui.home.plan.logic.MyTrainPlanPresenter;
import com.prinero.runway.util.DesnityUtil;
import com.prinero.runway.view.divider.RecycleViewDivider;

import org.greenrobot.eventbus.EventBus;

@Presenter(MyTrainPlanPresenter.class)
public class MyTrainPlanFragment extends BaseRecyclerViewFragment<IMyTrainPlanContract.IPresenter> implements IMyTrainPlanContract.IView {

    @BindView(R.id.ll_network_layout)
    LinearLayout llNetworkLayout;
    @BindView(R.id.tv_operate)
    TextView tvOperate;

    /**
     * 1训练 2健康
     */
    private int dataType;

    /**
     * tv_creat belongs to the empty view wired in setViewsValue, and tv_operate sits on the retry
     * layout wired in initListener.
     */
    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.tv_creat:
                // Only 2 opens the body-fat activity; any other value, including 1 or a missing
                // argument read as 0, closes the screen instead.
                if (dataType == 2) {
                    //跳转体脂计划

                    ActivityUtils.launchActivity(mContext, FatScaleHomeActivity.class);
                } else {
                    finishCurrenActivity();
                }
                break;
            case R.id.tv_operate:
                getData();
                break;
        }
    }

    /**
     * The three events go out on the default EventBus before finish() is called, so subscribers
     * are notified while this activity still exists; the zero arguments are passed as they stand.
     */
    public void finishCurrenActivity() {
        EventBus.getDefault().post(new MainSelectEvent(0));
        EventBus.getDefault().post(new HomeSelectEvent(0));
        EventBus.getDefault().post(new TrainScrollEvent());
        getActivity().finish();
    }

    /**
     * Commands arrive only because init calls setRegisterEvent(true); other cmd values are
     * ignored.
     */
    @Override
    public void doEvents(EventBusUtils.Events event) {
        switch (event.cmd) {
            case Keys.KEY_CMD_CLOSE_MYPLANACTIVITY:
                finishCurrenActivity();
                break;
            case Keys.KEY_CMD_REFRESH_MYPLANACTIVITY:
                getData();
                break;
        }
    }


    @Override
    public void init() {
        // Bundle.getInt returns 0 when "key_int" is absent, and 0 takes the training branch
        // everywhere because only 2 is tested.
        dataType = getArguments().getInt("key_int");
        setRegisterEvent(true);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initListener() {
        tvOperate.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        // Both branches inflate an empty view and route its tv_creat clicks to onClickDispatch;
        // only the layout differs.
        if (dataType == 2) {
            mAdapter.setRecyclerView(getRecyclerView())
                    .setEmptyViewResId(R.layout.empty_layout_mytrainplan_fat)
                    .findViewById(R.id.tv_creat).setOnClickListener(this);
        } else {
            mAdapter.setRecyclerView(getRecyclerView())
                    .setEmptyViewResId(R.layout.empty_layout_mytrainplan)
                    .findViewById(R.id.tv_creat).setOnClickListener(this);
        }
        setupAdapter();
        getRecyclerView().setPadding(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), 0);
        // With load-more off, the list never asks for further pages beyond what each refresh
        // returns.
        getRecyclerView().setLoadingMoreEnabled(false);
        // Adds a 10dp divider in color e8e8e8 at decoration index 0, with 0 passed as the
        // divider's orientation argument.
        getRecyclerView().addItemDecoration(new RecycleViewDivider(mContext, 0,
                DesnityUtil.dp2px(mContext, 10), mContext.getResources().getColor(R.color.color_e8e8e8)), 0);
        getData();
    }

    @Override
    public void initView() {

    }

    /**
     * plan_type has to be set before initData, because the presenter's loadData copies it into the
     * request; for example, dataType 2 becomes "2".
     */
    private void getData() {
        getPresenter().setPlan_type("" + dataType);
        initData(true);
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // The adapter is created once and cached, so it keeps the dataType that was current on the
        // first call.
        if (null == mAdapter) {
            mAdapter = new MyTrainPlanAdapter(mContext, dataType);
        }
        return mAdapter;
    }

    @Override
    public void setNoNetworkLayout(boolean isResult) {
        // true shows the list and hides the retry layout; false does the opposite.
        if (isResult) {
            llNetworkLayout.setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
        } else {
            llNetworkLayout.setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_list;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

}
