package com.prinero.runway.mvp.ui.college.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.utils.device.DeviceUtils;
import com.prinero.runway.R;
import com.prinero.runway.adapter.PagerAdapter;
import com.prinero.runway.base.BaseFragmentNoPresenter;
import com.prinero.runway.bean.event.HomeSelectEvent;
import com.prinero.runway.bean.home.SwitchTabBean;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.bean.message.NewMessageBean;
import com.prinero.runway.callback.OnFragmentSelectedListener;
import com.prinero.runway.mvp.ui.college.fragment.sub.CoursesFragment;
import com.prinero.runway.mvp.ui.college.fragment.sub.EncyclopediasFragment;
import com.prinero.runway.mvp.ui.college.fragment.sub.FoodLibFragment;
import com.prinero.runway.mvp.ui.college.search.SearchActivity;
import com.prinero.runway.mvp.ui.message.MessageCenterActivity;
import com.prinero.runway.push.MessagePushManager;
import com.prinero.runway.util.ViewUtil;
import com.prinero.runway.view.lazypager.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollegeFragment extends BaseFragmentNoPresenter implements OnFragmentSelectedListener {

    @BindView(R.id.college_tabs)
    MagicIndicator mCollegeTabs;
    @BindView(R.id.college_pager)
    LazyViewPager mCollegePager;
    @BindView(R.id.message_dot)
    View mMessageDot;
    List<String> mTitles = new ArrayList<>();
    List<Fragment> mFragments = new ArrayList<>();
    private PagerAdapter mAdapter;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_college;
    }

    @Override
    protected void setUpView() {

        setTabPager();
        updateMessageDot();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setUpData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(HomeSelectEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(SwitchTabBean tabBean) {

        if (tabBean.destTabIndex == 1)
            mCollegePager.setCurrentItem(0);
    }

    @Subscribe
    public void getEvent(UserPlanBean.TrainInfoBean trainInfoBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(NewMessageBean newMessageBean) {

        if (null != newMessageBean) {
            if (newMessageBean.getNewMessageNum() > 0)
                mMessageDot.setVisibility(View.VISIBLE);
            else
                mMessageDot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        updateMessageDot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.search_hint_view, R.id.message_bell})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_hint_view:
                startActivity(new Intent(getMContext(), SearchActivity.class));
                break;
            case R.id.message_bell:
                MessageCenterActivity.start(getActivity());
                break;
        }
    }

    // 设置顶部指示器
    private void initIndicator() {
        //定义拿来画导航条的对象
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        //顶部导航条的自适应，也就是等分的效果
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                //返回有几个tab
                return mAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mAdapter.getPageTitle(index).toString());
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorBlack_333333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.red_e7372f));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCollegePager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(DeviceUtils.dip2px(context, 2));
                indicator.setLineHeight(DeviceUtils.dip2px(context, 3));
                indicator.setLineWidth(DeviceUtils.dip2px(context, 20));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.red_e7372f));
                return indicator;
            }
        });
        //将导航条好了，要给VP
        mCollegeTabs.setNavigator(commonNavigator);
        //然后让MagicIndicator和viewpager 关联起来
        ViewPagerHelper.bind(mCollegeTabs, mCollegePager);
    }

    private void setTabPager() {
        mTitles.add(getString(R.string.title_course));
        mTitles.add(getString(R.string.title_encyclopedias));
        mTitles.add(getString(R.string.title_food_lib));

        mFragments.add(BaseFragment.getInstance(CoursesFragment.class));
        mFragments.add(EncyclopediasFragment.newInstance());
        mFragments.add(BaseFragment.getInstance(FoodLibFragment.class));

        mAdapter = new PagerAdapter(getChildFragmentManager(), mFragments, mTitles);

        mCollegePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Fragment localFragment = mFragments.get(position);
                if (localFragment != null && localFragment instanceof OnFragmentSelectedListener) {
                    ((OnFragmentSelectedListener) localFragment).OnFragmentSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mCollegePager.setScroll(false);

        mCollegePager.setOffscreenPageLimit(mAdapter.getCount());
        mCollegePager.setAdapter(mAdapter);

        initIndicator();
    }

    @Override
    public void OnFragmentSelected() {

        if (null != mAdapter && null != mCollegePager) {
            Fragment currentFragment = mAdapter.getItem(mCollegePager.getCurrentItem());
            if (currentFragment != null && currentFragment instanceof OnFragmentSelectedListener) {
                ((OnFragmentSelectedListener) currentFragment).OnFragmentSelected();
            }
        }

        updateMessageDot();
    }

    private void updateMessageDot() {

        if (MessagePushManager.getInstance().getUnReadMessageNum() > 0) {
            ViewUtil.VISIBLE(mMessageDot);
        } else {
            ViewUtil.INVISIBLE(mMessageDot);
        }
    }
}
