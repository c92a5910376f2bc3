/*
 * Shows a fixed sports-plan layout under a transparent, full-screen status bar; it has no
 * listeners, data or click handling, and every other lifecycle hook is left empty.
 */
package com.prinero.runway.mvp.ui.fat;

import android.view.View;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.util.StatusBarCompat;
import com.prinero.runway.R;

public class FatScaleSportPlanActivity extends BaseActivity {

  @Override
  public void init() {
    // The theme is disabled before the status bar is made transparent and full-screen, matching
    // the scan-and-measure screen.
    setIsUseTheme(false);
    StatusBarCompat.setStatusBarColorRes(this, R.color.transparent);
    StatusBarCompat.setStatusBarFullScreen(this);
  }

  @Override
  public int getContentViewRsId() {
    return R.layout.activity_fat_scale_sport_plan;
  }

  @Override
  public void initListener() {

  }

  @Override
  public void initView() {
  }

  @Override
  public void setViewsValue() {

  }

  @Override
  public void onClickDispatch(View v) {

  }
}
