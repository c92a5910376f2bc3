/*
 * Shows the Wi-Fi network setup help screen: it loads activity_wifi_help with a light status bar
 * and sets the toolbar title, with no presenter and no data to load.
 */
package com.prinero.runway.mvp.ui.home.device.connect;

import android.os.Bundle;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;

/**
 * package:com.prinero.runway.mvp.ui.home.device.connect
 * describe: wifi配网说明
 */
public class WifiHelpActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_wifi_help;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // toolbar_title is a field of BaseActivity.
        toolbar_title.setText("配网说明");
    }

}
