/*
 * Shows a local-weather screen whose one button asks for fine and coarse location permission
 * through RxPermissions. A tap on tv_auth runs initLocation. When the request is granted, it shows
 * a success toast, posts a WeatherEvent on the default EventBus for subscribers and closes the
 * screen. A denial only shows a toast and leaves the screen open.
 */
package com.prinero.runway.mvp.ui.home.weather;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lib.baseui.ui.activity.BaseActivity;
import com.luck.picture.lib.permissions.RxPermissions;
import com.prinero.runway.R;
import com.prinero.runway.bean.event.WeatherEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class WeatherActivity extends BaseActivity {


    @BindView(R.id.tv_auth)
    TextView tvAuth;

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        // The activity is its own listener, so the tap arrives in onClickDispatch below.
        tvAuth.setOnClickListener(this);
    }

    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.tv_auth:
                initLocation();
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void initLocation() {
        // The cast needs mContext to be an Activity, since RxPermissions is built from one here.
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // For several permissions RxPermissions emits one Boolean, true only when
                        // all are granted, so granting coarse location alone lands in the else
                        // branch.
                        if (aBoolean) {
                            ToastUtils.showShort(getString(R.string.successful_authorization));
                            EventBus.getDefault().post(new WeatherEvent());
                            finish();
                        } else {
                            ToastUtils.showShort(getString(R.string.permission_denied));
                        }
                    }
                });
    }

    @Override
    public void init() {

    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_weather;
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false)
                .initBaseNavigation(this, getString(R.string.local_weather));
    }
}
