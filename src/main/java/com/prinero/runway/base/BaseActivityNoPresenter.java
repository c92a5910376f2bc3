/*
 * Base for presenterless screens that use the shared toolbar layout. onCreate locks portrait,
 * inflates the layout, binds seven toolbar views, registers with ActivityManager, styles the
 * status bar and toolbar from the light and dark hooks, then calls initData and initView. There
 * are no input-mode, window-style, transparent or hide-bar hooks, so the status bar is always
 * shown and styled by ImmersionBar. Launches use the same 500 ms same-tag throttle as the other
 * bases.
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
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.prinero.runway.R;
import com.prinero.runway.manager.ActivityManager;
import com.prinero.runway.view.CustomToolBar;

public abstract class BaseActivityNoPresenter extends RootActivity {

    public Context mContext;
    /**
     * Required bindings: the layout from returnContentView must contain each id or
     * ButterKnife.bind throws, and initStatusBar and initToolbarStyle use them unchecked.
     */
    @BindView(R.id.toolbar)
    protected CustomToolBar toolbar;
    @BindView(R.id.toolbar_title)
    protected TextView toolbar_title;
    @BindView(R.id.toolbar_title_img)
    protected ImageView toolbar_title_img;
    @BindView(R.id.toolbar_menu_img)
    protected ImageView toolbar_menu_img;
    @BindView(R.id.toolbar_ll)
    protected LinearLayout toolbarLL;
    @BindView(R.id.toolbar_line)
    protected View toolbarLine;
    @BindView(R.id.toolbar_menu)
    protected TextView toolbarMenu;

    /**
     * Last launch tag and its uptime, replaced on every check.
     */
    private String mActivityJumpTag;
    private long mNextJumpTime;
    private final int JUMP_INTERVAL_TIME = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(returnContentView());
        // Binding must come before initStatusBar, which recolors the bound toolbar views.
        ButterKnife.bind(this);
        init();
        initStatusBar();
        initToolbarStyle();
        initData(savedInstanceState);
        initView(savedInstanceState);
    }

    /**
     * Only records the context; there is no presenter to create.
     */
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

    /**
     * Two styles only. Light uses a white bar and toolbar with dark text, with the menu text in a
     * grey different from the title. Otherwise the color from setDarkStatusBar fills both the
     * status bar and the toolbar, with white text.
     */
    protected void initStatusBar() {
        if (setLightStatusBar()) {//白色状态栏
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorWhite)
                    .statusBarDarkFont(true, 0.2f).init();
            toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.colorBlack_333333));
            toolbar_title_img.setVisibility(View.GONE);
            toolbar_menu_img.setVisibility(View.GONE);
            toolbarMenu.setTextColor(ContextCompat.getColor(this, R.color.grey_666666));
            toolbar.setBackgroundResource(R.color.colorWhite);
        } else {//其他状态栏
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(setDarkStatusBar()).init();
            toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            toolbar_title_img.setVisibility(View.GONE);
            toolbar_menu_img.setVisibility(View.GONE);
            toolbarMenu.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            toolbar.setBackgroundResource(setDarkStatusBar());
        }
    }

    /**
     * toolbar风格
     */
    protected void initToolbarStyle() {
        // Clears the built-in title, then makes the bound toolbar the support action bar.
        toolbar.setTitle("");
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
                // Uses onBackPressed, so overridden back handling also applies to the toolbar
                // arrow.
                onBackPressed();
            }
        });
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
     * Covers plain startActivity as well, since it routes here; refused launches vanish without
     * notice.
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
        // A repeat of the same tag within 500 ms of the last attempt is refused. The timestamp is
        // refreshed even when a launch is refused, and intents with no component and no action
        // always pass.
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
