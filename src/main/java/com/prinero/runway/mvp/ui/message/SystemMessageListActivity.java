package com.prinero.runway.mvp.ui.message;

import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.prinero.runway.R;
import com.prinero.runway.data.bean.message.MessageBean;
import com.prinero.runway.mvp.ui.base.BaseXdRecyclerViewActivity;
import com.prinero.runway.mvp.ui.message.adapter.SystemMessageListAdapter;
import com.prinero.runway.mvp.ui.message.logic.MessageContract;
import com.prinero.runway.mvp.ui.message.logic.MessagePresenter;

import java.util.ArrayList;
import java.util.List;

@Presenter(MessagePresenter.class)
public class SystemMessageListActivity extends BaseXdRecyclerViewActivity<MessageContract.IPresenter>
        implements MessageContract.IView {

    private SystemMessageListAdapter mSystemMessageListAdapter = null;

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        if (mSystemMessageListAdapter == null) {
            mSystemMessageListAdapter = new SystemMessageListAdapter(mContext, getPresenter());
        }
        return mSystemMessageListAdapter;
    }

    @Override
    public void setViewsValue() {
        setupNavigationView().initBaseNavigation(this, R.string.message_type_system);
        setupAdapter();
        mAdapter.setRecyclerView(mRecyclerView)
                .setEmptyViewResId(R.layout.empty_view);
        getPresenter().setType(1);
        initData();
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_system_message;
    }

    @Override
    public void onUpdateNotifyStateCallback(int success, int total, boolean isSuccess) {
        if (mSystemMessageListAdapter != null) {
            mSystemMessageListAdapter.updateNotifyState(success, total, isSuccess);
        }
    }

    @Override
    public void getDataCallback(List<MessageBean> data, int page) {
        if ((data == null || data.size() <= 0) && page <= 1) {
            mSystemMessageListAdapter.addData(new ArrayList<>());
            mRefreshLayout.onLoadDataEmpty(true);
        }
    }
}
