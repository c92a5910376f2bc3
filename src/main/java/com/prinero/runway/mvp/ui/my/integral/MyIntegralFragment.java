/*
 * Shows one paged list of integral entries, with the tab type from newInstance passed to both the
 * presenter and the adapter. setUpData asks for page 1. Pull-to-refresh asks for page 1 again, and
 * load-more asks for the page after mCurPageIndex. The presenter answers through getDataCallback,
 * which replaces mIntegralList for page 1, appends for later pages and then tells the refresh
 * layout. The adapter holds the same list instance, so the list is changed in place and followed
 * by notifyDataSetChanged.
 */
package com.prinero.runway.mvp.ui.my.integral;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.bean.my.integral.IntegralInfoBean;
import com.prinero.runway.mvp.ui.my.integral.adapter.MyIntegralAdapter;
import com.prinero.runway.mvp.ui.my.integral.logic.IMyIntegralContract;
import com.prinero.runway.mvp.ui.my.integral.logic.MyIntegralPresenter;
import com.prinero.runway.util.recyclerview.NormDividerDecoration;
import com.prinero.runway.view.YJRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralFragment extends BaseFragment<IMyIntegralContract.IView, MyIntegralPresenter<IMyIntegralContract.IView>>
        implements IMyIntegralContract.IView {

    @BindView(R.id.yj_refresh_layout)
    YJRefreshLayout mRefreshLayout;
    @BindView(R.id.yj_data_listview)
    RecyclerView mListView;
    /**
     * Moves only when a non-empty page arrives. Example: with page 2 shown, load-more requests 3,
     * and if page 3 is empty the index stays 2, so the next load-more asks for 3 again.
     */
    private int mCurPageIndex = 1;      //当前列表已加载到的页码

    private static final String ARG_INTEGRAL_TYPE = "integral_type";

    private int integralType = 0;

    private MyIntegralAdapter mAdapter;

    private LayoutInflater mInflater;

    private List<IntegralInfoBean> mIntegralList = new ArrayList<>(); //数据

    /**
     * The type is kept in the fragment arguments, so it survives recreation; createPresenter copies
     * it into the field that setUpView reads too.
     */
    public static MyIntegralFragment newInstance(int type) {
        MyIntegralFragment frag = new MyIntegralFragment();
        frag.integralType = type;
        Bundle args = new Bundle();
        args.putInt(ARG_INTEGRAL_TYPE, type);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected MyIntegralPresenter<IMyIntegralContract.IView> createPresenter() {
        if (getArguments() != null) {
            // The default is the field's current value, so a missing key keeps whatever
            // newInstance set.
            integralType = getArguments().getInt(ARG_INTEGRAL_TYPE, integralType);
        }
        return new MyIntegralPresenter<>(getContext(),integralType);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_my_integral_list;
    }

    @Override
    protected void setUpView() {
        mInflater = LayoutInflater.from(getContext());
        NormDividerDecoration decor=new NormDividerDecoration(mContext, 1, 10, getResources().getColor(R.color.white), true);
        mListView.addItemDecoration(decor);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives mIntegralList itself, so getDataCallback must change this instance
        // and never reassign it.
        mAdapter = new MyIntegralAdapter(mContext, mIntegralList,integralType);
        mListView.setAdapter(mAdapter);
        //刷新监听
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {   //上拉加载
                // Depends on mCurPageIndex, which only getDataCallback updates.
                presenter.getData(mCurPageIndex + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {   //下拉刷新
                presenter.getData(1);
            }
        });
    }

    @Override
    protected void setUpData() {
        presenter.getData(1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * 刷新
     */
    private void refreshIfNecessary() {
    }

    /**
     * 获取数据回调
     **/
    @Override
    public void getDataCallback(ApiListResp<IntegralInfoBean> listResp) {
        Activity mAct = getActivity();
        // Late responses after the activity closes or the fragment detaches are dropped, because
        // the bound views may already be gone.
        if (mAct == null || mAct.isFinishing()) {
            return;
        }

        if (isDetached()) {
            return;
        }

        if (listResp != null) {
            List<IntegralInfoBean> list = listResp.getLists();
            if (list == null || list.isEmpty()) {         //没有数据
                // An empty first page clears old rows, while an empty later page keeps what is
                // shown. The layout is told which case it was.
                if (listResp.page == 1) {
                    mIntegralList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mRefreshLayout.onLoadDataEmpty(listResp.page == 1);
            } else {
                // Page 1 replaces the list and any other page appends. Example: page 1 with 10
                // items, then page 2 with 10, gives 20 rows and an index of 2.
                if (listResp.page == 1) {
                    mIntegralList.clear();
                }
                mCurPageIndex = listResp.page;
                mIntegralList.addAll(listResp.getLists());
                mAdapter.notifyDataSetChanged();

                mRefreshLayout.onLoadDataSuccess();
            }
        } else {
            // A null response counts as a failure and leaves both the rows and mCurPageIndex
            // untouched.
            mRefreshLayout.onLoadDataFailed("加载失败");
        }
    }
}
