/*
 * Drives the home screen: a five-page tab pager of workout sections, a weather panel fed by a
 * one-off location lookup, and today's step count. Setup fills the pager, registers click handlers
 * and EventBus, then asks for location permission. On grant, a LocationClient fixes a city, which
 * the listener passes to the presenter for weather, and the presenter reports back through the
 * view callbacks. The refresh spinner in mRotation is started by a manual refresh and ended by a
 * weather result, a load failure or an error. Step data from the local step database is uploaded
 * and the count fetched when data setup runs, and onDestroyView undoes the step-service binding,
 * the EventBus registration and the location client.
 */
package com.prinero.runway.mvp.ui.home.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.flyco.tablayout.SlidingTabLayout;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.toast.ToastUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.today.step.lib.TodayStepDBHelper;
import com.today.step.lib.TodayStepData;
import com.prinero.runway.R;
import com.prinero.runway.adapter.PagerAdapter;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.bean.event.HomeSelectEvent;
import com.prinero.runway.bean.event.WeatherEvent;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.bean.home.WalkDataBean;
import com.prinero.runway.callback.OnFragmentSelectedListener;
import com.prinero.runway.data.bean.alisport.AliSportActiveBean;
import com.prinero.runway.mvp.ui.fat.FatScaleHomeActivity;
import com.prinero.runway.mvp.ui.home.device.weight.WeightDriveActivity;
import com.prinero.runway.mvp.ui.home.fragment.dialog.DialogUtils;
import com.prinero.runway.mvp.ui.home.fragment.logic.HomeContract;
import com.prinero.runway.mvp.ui.home.fragment.logic.HomePresenterImpl;
import com.prinero.runway.mvp.ui.home.fragment.sub.RunHomeFragment;
import com.prinero.runway.mvp.ui.home.fragment.sub.TrainHomeFragment;
import com.prinero.runway.mvp.ui.home.steps.StepsDetailActivity;
import com.prinero.runway.mvp.ui.home.weather.WeatherActivity;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.view.lazypager.LazyViewPager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomeContract.View, HomePresenterImpl<HomeContract.View>> implements HomeContract.View, View.OnClickListener, OnFragmentSelectedListener {

    @BindView(R.id.weather_img)
    ImageView mWeatherImg;
    @BindView(R.id.weather_Temperature)
    TextView mWeatherTemperature;
    @BindView(R.id.weather_air)
    TextView mWeatherAir;
    @BindView(R.id.weather_info)
    LinearLayout mWeatherInfo;
    @BindView(R.id.weather_refresh)
    ImageView mWeatherRefresh;

    @BindView(R.id.step_count)
    TextView mStepCount;

    @BindView(R.id.home_tabs)
    SlidingTabLayout mHomeTabs;
    @BindView(R.id.home_tab_pager)
    LazyViewPager mHomeTabPager;
    /**
     * Page titles and fragments are kept index-aligned: entry i of mTitles labels entry i of
     * mFragments, and both are rebuilt together in setTabPager.
     */
    List<String> mTitles = new ArrayList<>();
    List<Fragment> mFragments = new ArrayList<>();
    private PagerAdapter mAdapter;
    /**
     * Infinite spin on the refresh icon; any previous instance is ended before a new one replaces
     * it.
     */
    private ObjectAnimator mRotation;
    /**
     * Only one client lives at a time: startLocation stops the old one before creating another,
     * and onDestroyView stops and clears it.
     */
    private LocationClient locationClient;
    private boolean mIsBind;
    /**
     * Holds the last result of the permission request and is overwritten on every initLocation
     * call.
     */
    private boolean isAbleClickWeather;
    private String TAG = "HomeFragment";

    @Override
    protected HomePresenterImpl<HomeContract.View> createPresenter() {
        return new HomePresenterImpl<>(getActivity());
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void setUpView() {
        // The pager is filled first because the default branch of the HomeSelectEvent handler
        // reads mAdapter.
        setTabPager();
        mWeatherInfo.setOnClickListener(this);
        mWeatherRefresh.setOnClickListener(this);
        // Balanced by the unregister in onDestroyView; without it, events would keep reaching a
        // fragment whose views are gone.
        EventBus.getDefault().register(this);
        mStepCount.setOnClickListener(this);
        initLocation();
    }

    @SuppressLint("CheckResult")
    private void initLocation() {
        // Fine and coarse permissions are requested together; the consumer receives a single
        // Boolean that is true only when all are granted.
        new RxPermissions((Activity) mContext).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                isAbleClickWeather = aBoolean;
                if (aBoolean) {
                    startLocation();
                }else{
                    // Without permission the panel shows a location icon and a prompt text instead
                    // of weather data.
                    mWeatherImg.setImageResource(R.drawable.ic_home_location);
                    mWeatherAir.setText(getString(R.string.get_local_weather_infomation));
                }
            }
        });
    }

    private void startLocation() {
        // Stopping the previous client first keeps repeated refreshes or WeatherEvents from
        // leaving several clients running.
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(mContext);
        LocationClientOption option;
        option = new LocationClientOption();
        // Each call registers a fresh listener on the new client, so its result always routes to
        // getLocation on this fragment.
        MyLocationListener myLocationListener = new MyLocationListener();
        locationClient.registerLocationListener(myLocationListener);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setScanSpan(0);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        option.setNeedDeviceDirect(false);//可选，设置是否需要设备方向结果
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setOpenGps(true);//可选，默认false，设置是否开启Gps定位
        option.setIsNeedAltitude(false);//可选，默认false，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用

        //设置打开自动回调位置模式，该开关打开后，期间只要定位SDK检测到位置变化就会主动回调给开发者，该模式定位耗电，不建议使用
        option.setOpenAutoNotifyMode();
        //还有一个打开自动回调位置模式的重载方法，需要传入定位时间间隔、最小距离、最低精度，满足三个参数要求才回调给开发者
        option. setOpenAutoNotifyMode(3000,1,1);
        // Options take effect only once set on the client, so this must come before start().
        locationClient.setLocOption(option);
        //开始定位
        locationClient.start();
    }

    @Subscribe
    public void getEvent(UserPlanBean.TrainInfoBean bean) {
        if (bean.getType() == 1) {
            mHomeTabPager.setCurrentItem(1);
        } else if (bean.getType() == 2) {
            mHomeTabPager.setCurrentItem(3);
        } else if (bean.getType() == 3) {
            mHomeTabPager.setCurrentItem(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(HomeSelectEvent event) {
        // Maps selectPager to a pager index or an action: 1 to 3 select the same page index, 6
        // selects page 4 (elliptical), 7 and 8 open scale screens, and 4 only shows a toast. The
        // false argument switches pages without the scroll animation.
        if (event == null) {
            return;
        }
        switch (event.selectPager) {
            case 1:
                mHomeTabPager.setCurrentItem(1, false);
                break;
            case 2:
                mHomeTabPager.setCurrentItem(2, false);
                break;
            case 3:
                mHomeTabPager.setCurrentItem(3, false);
                break;
            case 4:
                ToastUtils.show("敬请期待");
                break;
            case 6:
                mHomeTabPager.setCurrentItem(4, false);
                break;
            case 7:
                ActivityUtils.launchActivity(mContext, WeightDriveActivity.class);
                break;
            case 8:
                ActivityUtils.launchActivity(mContext, FatScaleHomeActivity.class);
                break;
            default:
                // Remaining values are used as an index when below the page count of five: 0 opens
                // page 0, while 5 shows the failure toast with position=5.
                if (event.selectPager < mAdapter.getCount()) {
                    mHomeTabPager.setCurrentItem(event.selectPager, false);
                } else {
                    ToastUtils.show("跳转失败 position=" + event.selectPager);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(WeatherEvent weatherEvent) {
        // Restarts the location lookup without asking for permission again, so weather reloads
        // through the same listener path.
        startLocation();
    }

    @Override
    protected void setUpData() {
        initStepCount();
    }

    private void initStepCount() {
        // Nothing is uploaded or fetched unless a positive user id is stored.
        if (SPUtils.getUserId(mContext) <= 0) {
            return;
        }

        List<TodayStepData> data = TodayStepDBHelper.factory(getActivity().getApplicationContext()).getQueryAll();
        if (data != null && data.size() > 0) {
            // Only the last record returned by the query is used as today's entry.
            TodayStepData tsd = data.get(data.size() - 1);

            Log.i(TAG, "initStepCount:StepData today " + tsd.getToday());
            Log.i(TAG, "initStepCount:StepData step " + tsd.getStep());

            long totalStep = tsd.getStep();
            List<WalkDataBean> walkSteps = new ArrayList<>();

            // The cast applies before the division, so 5000 steps give 200; a result below 1, such
            // as 10 steps giving 0, is clamped to 1.
            int duration = (int) totalStep / 25;
            if (duration <= 0) {
                duration = 1;
            }
            // For example 5000 steps give 3.5.
            float distance = (float) (totalStep * 0.7 / 1000); //按步长0.7米换算的公里数

            // The timestamp is in seconds, and this single record carries the whole day's totals.
            walkSteps.add(new WalkDataBean(System.currentTimeMillis() / 1000, distance, duration, (int) totalStep));

            presenter.addWalkData(walkSteps);
        }

        // Runs even when there is no local step data, so the displayed count still updates.
        presenter.getStepCount();
    }

    @Override
    public void updateStepCount(boolean micoIsBind, int count) {
        // The presenter may answer after the fragment has left its activity; returning early
        // avoids touching views or resources then.
        if (getActivity() == null || isDetached()) {
            return;
        }
        mIsBind = micoIsBind;
        mStepCount.setText(String.format(getString(R.string.step_count), count));
    }

    @Override
    public void setPageState(boolean isLoadSuccess) {
        // Null checks cover calls after the views were unbound. Success shows the info block and
        // hides the refresh icon; failure does the reverse and stops the spinner.
        if (mWeatherRefresh != null) {
            mWeatherRefresh.setVisibility(isLoadSuccess ? View.GONE : View.VISIBLE);
        }
        if (mWeatherInfo != null) {
            mWeatherInfo.setVisibility(isLoadSuccess ? View.VISIBLE : View.GONE);
        }
        if (!isLoadSuccess && mRotation != null) {
            mRotation.end();
        }
    }

    @Override
    public void getWeather(@DrawableRes int weatherImg, String air, String Temperature) {
        // Any result ends a running refresh spin before the panel is filled.
        if (mRotation != null) {
            mRotation.end();
        }
        if (getContext() != null) {
            GlideTools.load(getContext(), weatherImg, mWeatherImg);
        }
        if (mWeatherAir != null) {
            mWeatherAir.setText(air);
        }
        if (mWeatherTemperature != null) {
            mWeatherTemperature.setText(Temperature);
        }
    }

    @Override
    public void getLocation(String city) {
        // A null or empty city stops the chain with a toast; otherwise weather is requested for
        // that city.
        if (TextUtils.isEmpty(city)) {
            NToast.shortToast("获取城市失败");
            Log.i(TAG, "getLocation: 失败");
        } else {
            Log.i(TAG, "getLocation: 成功");
            presenter.getWeather(city);
        }
    }

    @Override
    public void addWalkDataResult(HttpResult httpResult) {

    }

    @Override
    public void loadAliSportActiveCallback(AliSportActiveBean aliSportActiveBean) {
        // The dialog is shown only when the bean exists, has a non-empty redirect and is flagged
        // for display.
        if (aliSportActiveBean != null && !TextUtils.isEmpty(aliSportActiveBean.getRedirect()) && aliSportActiveBean.is_display()) {
            DialogUtils.showAliSportActiveDialog(getActivity(), aliSportActiveBean);
        }
    }

    @Override
    public void onError() {
        // Ends the spinner so a failed request does not leave the refresh icon turning.
        if (mRotation != null) {
            mRotation.end();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weather_info:
                // WeatherActivity asks for the location permission, so it opens only while that is refused.
                if (!isAbleClickWeather) {
                    ActivityUtils.launchActivity(mContext, WeatherActivity.class);
                }
                break;
            case R.id.weather_refresh:
                refreshWeather();
                break;
            case R.id.step_count:
                startActivity(new Intent(getMContext(), StepsDetailActivity.class));
                break;
            default:
                break;
        }
    }

    private void refreshWeather() {
        // Re-requests permission and location first; the spin then runs until a weather callback
        // ends it.
        initLocation();
        if (mRotation != null) {
            mRotation.end();
        }
        // One full turn per second at constant speed, restarting from 0 degrees without end.
        mRotation = ObjectAnimator.ofFloat(mWeatherRefresh, "rotation", 0.0F, 360.0F);
        mRotation.setDuration(1000);
        mRotation.setInterpolator(new LinearInterpolator());
        mRotation.setRepeatCount(ObjectAnimator.INFINITE);
        mRotation.setRepeatMode(ObjectAnimator.RESTART);
        mRotation.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears down the step service, then EventBus, then the location client, which is nulled so
        // a later startLocation starts fresh.
        presenter.unbindStepService();
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * 给 Tab 的 ViewPager 装载内容
     */
    private void setTabPager() {
        mTitles.clear();
        mFragments.clear();
        mTitles.add(getString(R.string.home_tab_train));
        mTitles.add(getString(R.string.home_tab_run));
        mTitles.add(getString(R.string.home_tab_bike));
        mTitles.add(getString(R.string.home_tab_rowing));
        mTitles.add(getString(R.string.elliptical));

        mFragments.add(new TrainHomeFragment());
        mFragments.add(RunHomeFragment.newInstance("run"));
        mFragments.add(RunHomeFragment.newInstance("bicycle"));
        mFragments.add(RunHomeFragment.newInstance("rowing"));
        mFragments.add(RunHomeFragment.newInstance("elliptical"));

        mAdapter = new PagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        mHomeTabPager.setScroll(true);
        // The limit equals the page count, so all five pages stay alive once created.
        mHomeTabPager.setOffscreenPageLimit(mAdapter.getCount());
        mHomeTabPager.setAdapter(mAdapter);
        mHomeTabs.setViewPager(mHomeTabPager);
        // Selecting tab 1 and then tab 0 leaves the first page (train) selected.
        mHomeTabs.setCurrentTab(1);
        mHomeTabs.setCurrentTab(0);
    }

    @Override
    public void OnFragmentSelected() {

    }

    String city;

    /**
     * 百度根据定位的返回值
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Forwards only the city; the listener is an inner class so it can call the fragment's
         * getLocation directly.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            getLocation(location.getCity());
        }
    }
}
