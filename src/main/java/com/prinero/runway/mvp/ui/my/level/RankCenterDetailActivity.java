/*
 * Shows the detail of one rank rule: a top image, a title and a description. initView reads the
 * two string extras that RankCenterActivity puts under key_string and key_string_i. It passes them
 * to the presenter, which answers through getDataCallback.
 */
package com.prinero.runway.mvp.ui.my.level;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.my.RankCenterDetailResp;
import com.prinero.runway.mvp.ui.my.level.logic.IRankCenterDetailContract;
import com.prinero.runway.mvp.ui.my.level.logic.RankCenterDetailPresenter;

public class RankCenterDetailActivity extends BaseActivity<IRankCenterDetailContract.IView, RankCenterDetailPresenter<IRankCenterDetailContract.IView>> implements View.OnClickListener, IRankCenterDetailContract.IView {
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.tv_content)
    TextView tv_content;//标题
    @BindView(R.id.tv_desc)
    TextView tv_desc;//内容

    @Override
    protected int returnContentView() {
        return R.layout.activity_rank_center_detail;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected RankCenterDetailPresenter<IRankCenterDetailContract.IView> createPresenter() {
        return new RankCenterDetailPresenter<>(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.rank_detail_of_Interests);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getStringExtra returns null for a missing extra, and both values go to the presenter as
        // they are.
        String id = getIntent().getStringExtra("key_string");
        String having = getIntent().getStringExtra("key_string_i");
        presenter.getData(id, having);
    }

    @Override
    public void onClick(View view) {
        // The switch has no cases, so clicks do nothing.
        switch (view.getId()) {
        }
    }


    @Override
    public void getDataCallback(RankCenterDetailResp resp) {
        // On a null response nothing is set, so the three views keep their layout defaults.
        if (resp != null) {
            ViewSetDataUtil.setImageViewData(iv_top, resp.getIcon());
            ViewSetDataUtil.setTextViewData(tv_content, resp.getName());
            ViewSetDataUtil.setTextViewData(tv_desc, resp.getIntro());
        }
    }
}
