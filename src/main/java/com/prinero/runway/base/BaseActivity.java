/*
 * Base screen for activities that use a presenter and the shared toolbar layout. onCreate runs a
 * fixed chain of steps: input-mode and window hooks, layout inflation (which also creates and
 * attaches the presenter), view binding, registration with ActivityManager, status bar and toolbar
 * styling, then the subclass's initData and initView. Subclasses choose a style by overriding the
 * boolean and color hooks. initStatusBar and initToolbarStyle both read these hooks, so an answer
 * that changes between calls leaves the bar and the back arrow out of step. Launches pass a
 * per-activity repeat throttle, and clicks sent to onClick are filtered for repeats before
 * reaching onClickDispatch.
 */
package com.prinero.runway.base;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.common.log.LogUtils;
import com.lib.utils.device.KeyboardUtils;
import com.lib.utils.view.ClickUtil;
import com.umeng.message.PushAgent;
import com.prinero.runway.R;
import com.prinero.runway.manager.ActivityManager;
import com.prinero.runway.util.StatusBarCompat;
import com.prinero.runway.view.CustomToolBar;

/**
 * V is the view type given to the presenter; attachView receives this through an unchecked cast,
 * so a subclass must itself implement V for the presenter to use it.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends RootActivity implements View.OnClickListener {

    public T presenter;
    public Context mContext;
    /**
     * These seven bindings are required, so every layout from returnContentView must contain all
     * of these ids or ButterKnife.bind throws; the styling methods then use them without null
     * checks.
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
     * Tag and uptime of the most recent launch attempt, read and overwritten by
     * startActivitySelfCheck.
     */
    private String mActivityJumpTag;
    private long mNextJumpTime;
    /**
     * Window in milliseconds within which a repeated launch of the same tag is dropped.
     */
    private final int JUMP_INTERVAL_TIME = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wall-clock stamps at the start and end of onCreate, so the two log lines bracket the
        // time spent creating this screen.
        LogUtils.e("=======================>" + this.getClass().getSimpleName() + " startTime " + System.currentTimeMillis());
        PushAgent.getInstance(this).onAppStart();
        //不显示状态栏时设置全屏
        if (!isShowStatusBar())
            StatusBarCompat.setStatusBarFullScreen(this);
        // Runs before setContentView, since window features generally have to be requested before
        // content is set.
        initInputMode();
        initWindowStyle();
        setContentView(returnContentView());
        // Must follow setContentView so the ids resolve, and precede initStatusBar and
        // initToolbarStyle, which touch the bound toolbar views.
        ButterKnife.bind(this);
        init();
        initStatusBar();
        initToolbarStyle();
        initData(savedInstanceState);
        initView(savedInstanceState);
        LogUtils.e("=======================>" + this.getClass().getSimpleName() + " endTime " + System.currentTimeMillis());
    }


    /**
     * 设置输入模式
     */
    protected void initInputMode() {
    }

    /**
     * Each call creates and attaches a new presenter, and this happens before ButterKnife.bind in
     * onCreate, so createPresenter and attachView must not rely on bound views.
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
        // Detaches the presenter and removes this activity from ActivityManager, undoing what
        // setContentView and init set up.
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
        ActivityManager.getSingleManager().popActivity(this);
    }

    /**
     * Registers with ActivityManager; the matching popActivity runs in onDestroy.
     */
    private void init() {
        mContext = this;
        ActivityManager.getSingleManager().pushActivity(this);
    }

    /**
     * 初始化窗口风格
     */
    protected void initWindowStyle() {

    }

    //是否显示状态栏
    protected boolean isShowStatusBar() {
        return true;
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
     * Branch order gives setLightStatusBar priority: if both light and transparent hooks return
     * true, the white style wins. The transparent branch makes no ImmersionBar call and only
     * restyles the toolbar, using white text over a drawable background.
     */
    protected void initStatusBar() {
        if (isShowStatusBar()) {
            if (setLightStatusBar()) {//白色状态栏
                // Dark status bar font keeps the icons visible against the white bar.
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.colorWhite)
                        .statusBarDarkFont(true, 0.2f).init();
                toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.colorBlack_333333));
                toolbar_title_img.setVisibility(View.GONE);
                toolbar_menu_img.setVisibility(View.GONE);
                toolbarMenu.setTextColor(ContextCompat.getColor(this, R.color.colorBlack_333333));
                toolbar.setBackgroundResource(R.color.colorWhite);
            } else if (setTransparentStatusBar()) {//透明状态栏
                toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                toolbar_title_img.setVisibility(View.GONE);
                toolbar_menu_img.setVisibility(View.GONE);
                toolbarMenu.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                toolbar.setBackgroundResource(R.color.red_E82C27);
                toolbar.setBackgroundResource(R.drawable.video_play_title_bg);
            } else {//其他状态栏
                // setDarkStatusBar returns a color resource id, used both for the status bar and
                // for the toolbar background so the two match.
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarColor(setDarkStatusBar()).init();
                toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                toolbar_title_img.setVisibility(View.GONE);
                toolbar_menu_img.setVisibility(View.GONE);
                toolbarMenu.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                toolbar.setBackgroundResource(setDarkStatusBar());
            }
        } else {//不显示
            // The toolbar views keep their layout styling here; the bars are hidden on top of the
            // fullscreen flag set in onCreate.
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR);
        }
    }

    /**
     * toolbar风格
     */
    protected void initToolbarStyle() {
        // Clears the built-in title before the toolbar is made the support action bar.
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
                // Going through onBackPressed means any back handling a subclass overrides also
                // applies to the toolbar arrow.
                onBackPressed();
            }
        });
    }

    /**
     * Returns the content frame that holds the inflated layout, not the whole decor view.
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
     * 构建P
     */
    protected abstract T createPresenter();

    /**
     * Activity.startActivity routes through startActivityForResult, so this one override also
     * throttles plain starts. A rejected launch is dropped without any error or result.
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
        // Example with the 500 ms window: tag A at uptime 1000 passes, and A at 1300 fails (1000 <
        // 800 is false). A at 1600 also fails because the blocked call stored 1300 (1300 < 1100 is
        // false). A different tag passes at once, and so does the first call, because null never
        // equals a tag.
        ComponentName componentName = intent.getComponent();
        String tag = "";
        if (componentName != null) {
            tag = intent.getComponent().getClassName();
        } else {
            // An intent with neither component nor action always passes and leaves the stored
            // state untouched.
            if (intent.getAction() == null) {
                return true;
            }
            tag = intent.getAction();
        }
        boolean flag = !tag.equals(mActivityJumpTag) || mNextJumpTime < SystemClock.uptimeMillis() - JUMP_INTERVAL_TIME;
        mActivityJumpTag = tag;
        // Stored on every call, rejected ones included, so taps repeated faster than the window
        // keep getting blocked.
        mNextJumpTime = SystemClock.uptimeMillis();
        return flag;
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard for whichever view holds focus before the click is handled.
        if (getCurrentFocus() != null)
            KeyboardUtils.hideIMM(mContext, getCurrentFocus());
        //过滤重复点击后再分发
        if (ClickUtil.checkViewRepeatClick(v))
            return;
        onClickDispatch(v);
    }

    /**
     * Override point for click handling; the default does nothing.
     */
    public void onClickDispatch(View v) {

    }

    /**
     * Its public void (View) signature lets a layout's android:onClick name it. It finishes
     * directly and does not go through onBackPressed.
     */
    public void onBackClick(View view) {
        finish();
    }
}
