/*
 * Shows the user's calorie records as a paged list. initData requests page 1, and the adapter's
 * load-more callback requests each later page. Every success appends its items and stores the
 * server's total page count, which decides when loading stops. On error the page counter steps
 * back, so the next scroll requests the same page again.
 */
package com.prinero.runway.mvp.ui.my.level;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.my.CalBean;
import com.prinero.runway.mvp.ui.my.level.adapter.CalorielistAdapter;
import com.prinero.runway.mvp.ui.my.level.logic.CalorieListContract;
import com.prinero.runway.mvp.ui.my.level.logic.CalorieListPresenter;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class CalorielistActivity extends BaseActivity<CalorieListContract.View, CalorieListPresenter<CalorieListContract.View>> implements CalorieListContract.View {

    @BindView(R.id.calorielist_recyclerview)
    RecyclerView mRecyclerview;
    CalorielistAdapter adapter;
    List<CalBean.DataBean> data = new ArrayList<>();
    /**
     * Last total page count reported by the server; 0 until the first response arrives.
     */
    int total_page = 0;
    /**
     * 1-based number of the most recently requested page.
     */
    int page =1;
    @Override
    protected int returnContentView() {
        return R.layout.activity_calorielist;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected CalorieListPresenter<CalorieListContract.View> createPresenter() {
        return new CalorieListPresenter<>(this);
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.kcal_record);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.calMessage(SPUtils.getUserId(CalorielistActivity.this), page);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CalorielistAdapter(R.layout.item_calorielist, data);
        mRecyclerview.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage(mRecyclerview);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Stops once the last requested page reaches the server's total. For example, with
                // total_page 3 and page 3 the list ends, while with page 2 it requests page 3.
                if (page >= total_page) {
                    adapter.loadMoreEnd();
                } else {
                    page++;
                    presenter.calMessage(SPUtils.getUserId(CalorielistActivity.this), page);
                }
            }
        }, mRecyclerview);


    }

    @Override
    public void calMessageSuccess(CalBean bean) {
        adapter.loadMoreComplete();
        total_page = bean.getTotal_page();
        adapter.addData(bean.getData());
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view, null));
    }

    @Override
    public void calMessageError(String msg) {
        NToast.shortToast(msg);
        // Undoes the increment made in the load-more callback so the failed page is retried. Page
        // 1 is never decremented, which keeps the counter at least 1.
        if (page > 1) {
            page--;
        }
        // Ends the load-more state even on failure, so a later scroll can trigger the retry.
        adapter.loadMoreComplete();
    }
}
