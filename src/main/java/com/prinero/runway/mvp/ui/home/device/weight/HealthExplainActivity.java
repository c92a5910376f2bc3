/*
 * Static health-explanation screen that only shows its layout, with no presenter and no data
 * loading. Its toolbar gets a fixed title and a visible divider line, applied after the base
 * styling so they are not overwritten. It uses a light status bar.
 */
package com.prinero.runway.mvp.ui.home.device.weight;

import android.os.Bundle;
import android.view.View;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;

/**
 * 用途: 健康说明界面
 */

public class HealthExplainActivity extends BaseActivity {
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_health_explain;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText("健康说明");
        toolbarLine.setVisibility(View.VISIBLE);
    }
}
