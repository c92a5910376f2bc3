/*
 * Shows the paged list of fat-loss camps under a white, light-mode status bar. The @Presenter
 * annotation names SubtractFatCamListPresenter as the presenter that loads the pages, and
 * getAdapter supplies the row adapter. setViewsValue gives the adapter its recycler view and
 * empty-state layout, calls setupAdapter, and then asks for the first page with initData(true).
 */
package com.prinero.runway.mvp.ui.subtractfatcamp.list;

import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.base.BaseXdRecyclerViewActivity;
import com.prinero.runway.mvp.ui.subtractfatcamp.list.adapter.SubtractFatCampListAdapter;
import com.prinero.runway.mvp.ui.subtractfatcamp.list.logic.SubtractFatCamListPresenter;
import com.prinero.runway.util.StatusBarCompat;

@Presenter(SubtractFatCamListPresenter.class)
public class SubtractFatCampListActivity extends BaseXdRecyclerViewActivity<IListContract.IListPresenter> {
    @Override
    public int getContentViewRsId() {
        return R.layout.activity_subtract_fat_camp_list;
    }

    @Override
    public void init() {
        setIsUseTheme(false);
        StatusBarCompat.setStatusBarColorRes(this, R.color.white);
        StatusBarCompat.setStatusBarLightMode(this, true);
    }

    @Override
    public void setViewsValue() {
        setupNavigationView().initBaseNavigation(this, R.string.subtract_fat_camp_title);
        // The adapter is given the recycler view and the empty layout before setupAdapter and the
        // first load are called.
        mAdapter.setRecyclerView(getRecyclerView())
                .setEmptyViewResId(R.layout.empty_layout_content);
        setupAdapter();
        initData(true);
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Builds a new row adapter bound to this activity as its context.
        return new SubtractFatCampListAdapter(this);
    }
}
