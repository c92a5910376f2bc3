/*
 * Lists the user's delivery addresses and lets them add or delete one. A right-hand navigation
 * button opens the add screen, and event 2012 reloads the list. When the presenter confirms a
 * delete, the row remembered in delPos is removed locally and event 2014 is broadcast, so other
 * screens such as order confirmation re-query their default address. Tapping an address closes the
 * screen.
 */
package com.prinero.runway.mvp.ui.my.shop;

import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseRecyclerViewActivity;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.entity.BaseBean;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.adapter.MyAddressAdapter;
import com.prinero.runway.mvp.ui.my.shop.contract.MyAddressContract;
import com.prinero.runway.mvp.ui.my.shop.presenter.MyAddressPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Presenter(MyAddressPresenter.class)
public class MyAddressAcitivity extends BaseRecyclerViewActivity<MyAddressContract.IPresenter> implements MyAddressContract.IView {
    /**
     * Right-hand navigation button, relabelled as the add action in initView.
     */
    TextView tv_address;
    /**
     * Mode read from the launching intent and handed to the adapter; it is 0 when the extra is
     * absent.
     */
    private int skipType;

    @Override
    public int getRecyclerId() {
        return R.id.recyclerView;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        if (mAdapter != null) return mAdapter;
        // The adapter is cached, so it keeps whatever skipType holds when getAdapter first runs;
        // init is where skipType is read from the intent.
        mAdapter = new MyAddressAdapter(mContext, skipType);
        mAdapter.setOnItemClickListener(itemClickListener);
        return mAdapter;
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_my_address;
    }

    @Override
    public void init() {
        skipType = this.getIntent().getIntExtra("key_int", 0);
    }

    @Override
    public void initView() {
        tv_address = (TextView) setupNavigationView()
                .build()
                .findViewById(R.id.txt_right_btn);
        tv_address.setVisibility(View.VISIBLE);
        tv_address.setText("添加");
    }

    @Override
    public void initListener() {
        tv_address.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(this, "我的收货地址");
        getRecyclerView().setLoadingMoreEnabled(false);
        // While the list is empty, the adapter shows the dedicated empty-address layout.
        mAdapter.setRecyclerView(mRecyclerView).setEmptyViewResId(R.layout.layout_myaddress_empty);
        setupAdapter();
        getData();
    }

    @Override
    public void onClickDispatch(View view) {
        if (view == tv_address) {//新增
            ActivityUtils.launchActivity(mContext, AddAddressActivity.class);//新增
        }
    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        super.doEvents(event);
        switch (event.cmd) {
            case 2012:
                getData();
                break;
        }
    }

    @Override
    public void onRefreshComplete() {

    }

    BaseRecyclerViewAdapter.OnItemClickListener<BaseBean> itemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener<BaseBean>() {
        @Override
        public void click(BaseBean tag, int pos) {//点击这条item
            // Closes the list on an item tap; this listener itself passes no result back to the
            // caller.
            finish();
        }

        @Override
        public void click(String tag, int pos) {
            // The string-tagged click only remembers the row position; the row is removed later,
            // in delAddressItemCallback.
            delPos = pos;
        }
    };

    private void getData() {
        initData(false);
    }

    @Override
    public void showError(String msg) {
        getRecyclerView().refreshComplete();
        getRecyclerView().loadMoreComplete();
        ToastUtils.show(msg);
        // After the toast, an empty list is still added, so the screen receives a result instead
        // of waiting on a load that failed.
        addData(new ArrayList<>());
        hideLoadingDialog();
    }

    //删除地址回调
    @Override
    public void delAddressItemCallback() {
        // Removes the row at the position recorded by the string-tagged click, then redraws,
        // rather than reloading from the server.
        mAdapter.getDataList().remove(delPos);
        mAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new EventBusUtils.Events<Object>(2014));
    }

    private int delPos;
}
