/*
 * Lighter presenter-backed base that locks portrait and keeps the presenter lifecycle,
 * ActivityManager registration and launch throttle. Its status bar and toolbar steps are empty
 * hooks, and its framework Toolbar field is left for subclasses to assign and configure. Unlike
 * the shared-toolbar base, it runs initData before initToolbarStyle and has no click dispatch.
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
import android.view.View;
import android.widget.Toolbar;

import butterknife.ButterKnife;

import com.prinero.runway.R;
import com.prinero.runway.manager.ActivityManager;

public abstract class BaseActivityCustomToolBar<V, T extends BasePresenter<V>> extends RootActivity {

    public T presenter;
    public Context mContext;
    /**
     * A framework android.widget.Toolbar rather than the bound CustomToolBar; nothing here assigns
     * it.
     */
    protected Toolbar toolbar;

    private String mActivityJumpTag;
    private long mNextJumpTime;
    private final int JUMP_INTERVAL_TIME = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass is locked to portrait before its layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initInputMode();
        initWindowStyle();
        setContentView(returnContentView());
        ButterKnife.bind(this);
        init();
        initStatusBar();
        // initData comes before initToolbarStyle here, so an override of the toolbar hook can use
        // data prepared in initData.
        initData(savedInstanceState);
        initToolbarStyle();
        initView(savedInstanceState);
    }


    /**
     * 设置输入模式
     */
    protected void initInputMode() {
    }

    /**
     * The presenter is created and attached on each call, before ButterKnife.bind runs, so it
     * cannot rely on bound views yet.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mContext = this;
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter, then removes the activity from ActivityManager, mirroring
        // setContentView and init.
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
        ActivityManager.getSingleManager().popActivity(this);
    }

    private void init() {
        mContext = this;
        ActivityManager.getSingleManager().pushActivity(this);
    }

    /**
     * 初始化窗口风格
     */
    protected void initWindowStyle() {

    }

    /**
     * 透明状态栏
     */
    protected boolean setTransparentStatusBar() {
        return false;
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
     * Empty by default: unless a subclass overrides it, the status bar is not styled and the
     * light, transparent and dark hooks have no effect here.
     */
    protected void initStatusBar() {

    }

    protected void initToolbarStyle() {
    }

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
     * 构建P
     */
    protected abstract T createPresenter();

    /**
     * Plain startActivity also passes through here; a launch that fails the check is silently
     * dropped.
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
        // Same rule as the other bases: a repeat of the same class name or action within 500 ms of
        // the previous attempt is refused, and an intent with neither component nor action always
        // passes.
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
