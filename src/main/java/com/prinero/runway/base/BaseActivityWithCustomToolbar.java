/*
 * Base for presenterless screens that supply their own support-library Toolbar through getToolbar
 * instead of the shared toolbar layout. onCreate locks portrait, inflates, binds, registers with
 * ActivityManager, colors the status bar and toolbar, installs the toolbar as the action bar with
 * a back arrow, then calls initData and initView. If getToolbar returns null, only the status bar
 * is styled. Launches use the same 500 ms same-tag throttle.
 */
package com.prinero.runway.base;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.prinero.runway.R;
import com.prinero.runway.manager.ActivityManager;

public abstract class BaseActivityWithCustomToolbar extends RootActivity {

    public Context mContext;

    /**
     * Called separately by initStatusBar and initToolbarStyle, both after ButterKnife.bind, so it
     * may return a subclass's bound field; null skips all toolbar work.
     */
    protected abstract Toolbar getToolbar();

    /**
     * Last launch tag and uptime used by the throttle.
     */
    private String mActivityJumpTag;
    private long mNextJumpTime;
    private final int JUMP_INTERVAL_TIME = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(returnContentView());
        // Runs before the styling steps so a bound toolbar is already available to getToolbar.
        ButterKnife.bind(this);
        init();
        initStatusBar();
        initToolbarStyle();
        initData(savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity that init pushed onto ActivityManager.
        ActivityManager.getSingleManager().popActivity(this);
    }

    private void init() {
        mContext = this;
        ActivityManager.getSingleManager().pushActivity(this);
    }


    /**
     * 白色状态栏
     */
    protected boolean setLightStatusBar() {
        return false;
    }

    /**
     * 黑色状态栏
     */
    protected int setDarkStatusBar() {
        return R.color.colorPrimary;
    }

    protected void initStatusBar() {
        // Fetched fresh on each call instead of being cached.
        Toolbar toolbar = getToolbar();
        if (setLightStatusBar()) {//白色状态栏
            // White status bar with dark icons; the toolbar is given the same white background if
            // present.
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorWhite)
                    .statusBarDarkFont(true, 0.2f).init();
            if (toolbar != null) {
                toolbar.setBackgroundResource(R.color.colorWhite);
            }
        } else {//其他状态栏
            // The color resource from setDarkStatusBar is used for both the status bar and the
            // toolbar, so the two match.
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(setDarkStatusBar()).init();
            if (toolbar != null) {
                toolbar.setBackgroundResource(setDarkStatusBar());
            }
        }
    }

    /**
     * toolbar风格
     */
    protected void initToolbarStyle() {
        // Unlike the shared-toolbar bases, the title is not cleared before the toolbar becomes the
        // action bar.
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {

            setSupportActionBar(toolbar);
            //toolbar 左上角返回图标
            if (setLightStatusBar()) {
                toolbar.setNavigationIcon(R.mipmap.arrow_left_black);
            } else {
                toolbar.setNavigationIcon(R.mipmap.arrow_left_white);
            }
            //toolbar 顶部图标点击事件
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses onBackPressed, so subclass back handling also applies to the arrow.
                    onBackPressed();
                }
            });

        }
    }

    /**
     * Content frame holding the inflated layout.
     */
    protected View getRootView() {
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }

    protected abstract int returnContentView();

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化View
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Covers plain startActivity too; a refused launch is dropped without a result.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if (startActivitySelfCheck(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * 限制短时间内重复跳转同一页面
     *
     * @param intent
     * @return
     */
    protected boolean startActivitySelfCheck(Intent intent) {
        // A repeat of the same tag within 500 ms of the previous attempt is refused. Refused
        // attempts still reset the time, and intents with neither component nor action always
        // pass.
        ComponentName componentName = intent.getComponent();
        String tag = "";
        if (componentName != null) {
            tag = intent.getComponent().getClassName();
        } else {
            if (intent.getAction() == null) {
                return true;
            }
            tag = intent.getAction();
        }
        boolean flag = !tag.equals(mActivityJumpTag) || mNextJumpTime < SystemClock.uptimeMillis() - JUMP_INTERVAL_TIME;
        mActivityJumpTag = tag;
        mNextJumpTime = SystemClock.uptimeMillis();
        return flag;
    }

}
