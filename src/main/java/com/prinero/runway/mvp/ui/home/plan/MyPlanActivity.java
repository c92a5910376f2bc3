/*
 * Hosts a ViewPager of plan pages with a tab strip of titles above it. attachBaseContext wraps the
 * base context through Language before the screen is built. setViewsValue sets the navigation
 * title, creates the page adapter and installs it on the pager, and only then builds the
 * indicator. The indicator's navigator adapter reads page count and titles from that same page
 * adapter. ViewPagerHelper.bind moves the indicator as pages change, and each title's click calls
 * setCurrentItem, so the strip and the pager stay in step. doEvents closes the screen on one
 * command after posting a MainSelectEvent.
 */
package com.prinero.runway.mvp.ui.home.plan;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.common.constants.Keys;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.device.DeviceUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.event.MainSelectEvent;
import com.prinero.runway.mvp.ui.home.plan.adapter.MyPlanPageAdapter;
import com.prinero.runway.util.Language;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的计划
 */
public class MyPlanActivity extends BaseActivity {

    @BindView(R.id.order_pager_vp)
    ViewPager mOrderPagerVp;
    @BindView(R.id.mi_indicator)
    MagicIndicator mOrderPagerIndicatorMi;

    /**
     * Shared by the pager and the indicator; it must be set before initIndicator because getCount
     * and getPageTitle read it.
     */
    private MyPlanPageAdapter mAdapter;

    @Override
    protected void attachBaseContext(Context base) {
        // The wrapped context is passed to super, so resources loaded by this activity follow the
        // chosen language.
        super.attachBaseContext(Language.attachBaseContext(base));
        Language.isEnglish(base);
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_my_plan;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false).initBaseNavigation(MyPlanActivity.this, getString(R.string.my_train_plan));
        mAdapter = new MyPlanPageAdapter(getSupportFragmentManager(), this);
        mOrderPagerVp.setAdapter(mAdapter);
        // Must follow setAdapter, since the navigator asks mAdapter for its count when it is
        // attached.
        initIndicator();
    }

    @Override
    public void onClickDispatch(View v) {

    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this); //初始化Indicator
        // In adjust mode, the titles share the strip's width instead of scrolling at their natural
        // widths.
        commonNavigator.setAdjustMode(true); //设置自适应模式

        // 0.25f keeps the selected title about a quarter of the way across the strip when it
        // scrolls.
        commonNavigator.setScrollPivotX(0.25f); // 设置滚动中心点
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(mContext);
                // getPageTitle must return a non-null title for every position below getCount,
                // since toString is called on it.
                titleView.setText(mAdapter.getPageTitle(position).toString());
                titleView.setNormalColor(getResources().getColor(R.color.color_5b5b5b));
                titleView.setSelectedColor(getResources().getColor(R.color.color_e7372f));
                // TextView.setTextSize with one argument takes sp, so the titles scale with the
                // user's font size.
                titleView.setTextSize(15);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured per title, so each title opens its own page.
                        mOrderPagerVp.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // dp sizes are converted to pixels so the bar looks the same on any screen
                // density; MODE_EXACTLY keeps it 20dp wide under titles of any length.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(SizeUtils.dp2px(2));//设置圆角
                indicator.setLineHeight(SizeUtils.dp2px(3));//设置高度
                indicator.setLineWidth(SizeUtils.dp2px(20));//设置宽度
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);//使用固定宽度
                indicator.setColors(getResources().getColor(R.color.color_e7372f));//设置颜色
                return indicator;
            }
        });
        mOrderPagerIndicatorMi.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mOrderPagerIndicatorMi, mOrderPagerVp);//绑定
    }

    /**
     * Alternative style: clip titles over a tall rounded bar, so the part of the text over the bar
     * is drawn in the clip colour.
     */
    private void initIndicator1() {
        CommonNavigator commonNavigator = new CommonNavigator(this); //初始化Indicator
        commonNavigator.setAdjustMode(true); //设置自适应模式
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mAdapter.getPageTitle(index).toString());
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.colorRed_E9312B)); //默认颜色
                clipPagerTitleView.setClipColor(Color.WHITE); //选中时的颜色
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOrderPagerVp.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A 32dp line with rounded corners acts as a filled block behind the selected
                // title rather than an underline.
                indicator.setLineHeight(DeviceUtils.dip2px(mContext, 32));//设置高度
                indicator.setRoundRadius(DeviceUtils.dip2px(mContext, 6));//设置圆角
                indicator.setColors(getResources().getColor(R.color.colorRed_E9312B));//设置颜色
                return indicator;
            }
        });
        mOrderPagerIndicatorMi.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mOrderPagerIndicatorMi, mOrderPagerVp);//绑定
    }

    @Override
    public void doEvents(EventBusUtils.Events event) {
        // Only KEY_CMD_CLOSE_MYPLANACTIVITY1 is handled; other commands are ignored.
        if (event.cmd == Keys.KEY_CMD_CLOSE_MYPLANACTIVITY1) {
            // The event is posted before finish, so listeners learn to select item 0 as this
            // screen closes.
            EventBus.getDefault().post(new MainSelectEvent(0));
            finish();
        }
    }
}
