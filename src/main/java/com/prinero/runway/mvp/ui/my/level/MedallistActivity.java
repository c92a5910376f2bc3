/*
 * Shows the user's medals in a banner-style layout. initData asks the presenter for the medal list
 * using the user id as a string. medalListResult then shows either the banner or an empty-state
 * view, depending on what comes back.
 */
package com.prinero.runway.mvp.ui.my.level;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.my.medal.MedallistBean;
import com.prinero.runway.mvp.ui.my.level.adapter.MedallistAdapter;
import com.prinero.runway.mvp.ui.my.level.logic.MedallistContract;
import com.prinero.runway.mvp.ui.my.level.logic.MedallistPresenter;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.view.banner.BannerLayout;

import java.util.List;

public class MedallistActivity extends BaseActivity<MedallistContract.View, MedallistPresenter<MedallistContract.View>> implements MedallistContract.View {

    @BindView(R.id.recycler)
    BannerLayout mRecycler;
    @BindView(R.id.empty_view)
    View empty_view;

    @Override
    protected int returnContentView() {
        return R.layout.activity_medallist;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected MedallistPresenter<MedallistContract.View> createPresenter() {
        return new MedallistPresenter<>(mContext);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Concatenating with "" turns the numeric user id into the string the presenter takes.
        presenter.medalList("" + SPUtils.getUserId(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        toolbar_title.setText(R.string.medal_list);
    }

    private void initView() {

    }

    @Override
    public void medalListResult(List<MedallistBean> list) {
        // Stays null when the list is null, which the check below treats the same as an empty
        // result.
        MedallistAdapter adapter = null;
        if (list != null) {
            adapter = new MedallistAdapter(this, list);
            mRecycler.setAdapter(adapter);
        }
        // Exactly one of the two views is visible afterwards. For example, a null list or an
        // adapter reporting zero items hides the banner and shows empty_view.
        if (adapter == null || adapter.getItemCount() == 0) {
            empty_view.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
        }
    }
}
