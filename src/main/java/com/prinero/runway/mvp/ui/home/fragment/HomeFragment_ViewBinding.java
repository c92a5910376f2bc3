/*
 * Connects HomeFragment's view fields to the views in a layout and later clears them. The
 * constructor looks up each id in the source view and assigns it to the matching field, failing if
 * a view is missing or of the wrong type; unbind nulls every field and may be called only once.
 */
package com.prinero.runway.mvp.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.prinero.runway.R;
import com.prinero.runway.view.lazypager.LazyViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Must run on the UI thread after the layout is inflated, since it reads views from source.
     */
    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mWeatherImg = Utils.findRequiredViewAsType(source, R.id.weather_img, "field 'mWeatherImg'", ImageView.class);
        target.mWeatherTemperature = Utils.findRequiredViewAsType(source, R.id.weather_Temperature, "field 'mWeatherTemperature'", TextView.class);
        target.mWeatherAir = Utils.findRequiredViewAsType(source, R.id.weather_air, "field 'mWeatherAir'", TextView.class);
        target.mWeatherInfo = Utils.findRequiredViewAsType(source, R.id.weather_info, "field 'mWeatherInfo'", LinearLayout.class);
        target.mWeatherRefresh = Utils.findRequiredViewAsType(source, R.id.weather_refresh, "field 'mWeatherRefresh'", ImageView.class);
        target.mStepCount = Utils.findRequiredViewAsType(source, R.id.step_count, "field 'mStepCount'", TextView.class);
        target.mHomeTabs = Utils.findRequiredViewAsType(source, R.id.home_tabs, "field 'mHomeTabs'", SlidingTabLayout.class);
        target.mHomeTabPager = Utils.findRequiredViewAsType(source, R.id.home_tab_pager, "field 'mHomeTabPager'", LazyViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind fails here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so this binding no longer holds
        // the fragment.
        this.target = null;

        target.mWeatherImg = null;
        target.mWeatherTemperature = null;
        target.mWeatherAir = null;
        target.mWeatherInfo = null;
        target.mWeatherRefresh = null;
        target.mStepCount = null;
        target.mHomeTabs = null;
        target.mHomeTabPager = null;
    }
}
