/*
 * Drives the home view. Each public method asks the model or the HTTP loader for data and passes
 * the result to the view held in the inherited mViewRef. The callbacks check that view for null,
 * since a response may arrive after it is gone. The presenter is itself the weather listener, so
 * getWeather hands this to the model and results return through onNext and onError. The model is
 * created from the same activity, which also backs its step-service binding.
 */
package com.prinero.runway.mvp.ui.home.fragment.logic;

import android.app.Activity;

import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.home.LocationBean;
import com.prinero.runway.bean.home.WalkDataBean;
import com.prinero.runway.bean.home.WeatherBean;
import com.prinero.runway.data.bean.alisport.AliSportActiveBean;
import com.prinero.runway.data.req.alipay.AliSportActiveReq;
import com.prinero.runway.util.LztLog;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.WeatherIcon;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomePresenterImpl<T extends HomeContract.View> extends BasePresenter<T> implements
        ObserverOnNextListener<WeatherBean> {
    private final Activity mContext;
    private final HomeContract.Model mModule;

    public HomePresenterImpl(Activity mContext) {
        this.mContext = mContext;
        mModule = new HomeModelImpl(this.mContext);
    }

    @Override
    public void onNext(WeatherBean bean) {
        // With no view the result is dropped.
        if (mViewRef.get() == null) {
            return;
        }
        // The page state goes true first and back to false if there are no live entries, in which
        // case a toast is shown instead.
        mViewRef.get().setPageState(true);
        List<WeatherBean.LivesBean> lives = bean.getLives();
        if (lives == null || lives.size() == 0) {
            NToast.shortToast("获取天气失败");
            mViewRef.get().setPageState(false);
            return;
        }
        // Each live entry is mapped from its weather text to an icon, and its temperature is
        // formatted through the temperature string resource; the view gets one call per entry.
        for (WeatherBean.LivesBean live : lives) {
            String weather = live.getWeather();
            String temperature = live.getTemperature();
            int weatherIcon = WeatherIcon.map().get(weather);
            String temper = String.format(mContext.getResources().getString(R.string.temperature), temperature);
            mViewRef.get().getWeather(weatherIcon, live.getCity(), temper);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (mViewRef.get() == null) {
            return;
        }
        mViewRef.get().setPageState(false);
        mViewRef.get().onError();
    }

    /**
     * 获取天气
     */
    public void getWeather(String cityName) {
        // The page state is set false while the request is pending; onNext or onError updates it
        // when the model responds.
        mViewRef.get().setPageState(false);
        mModule.loadData(mContext, this, "YOUR_WEATHER_API_KEY", cityName);
    }

    public void getLocation() {
        mModule.getLocation(new HomeContract.Model.GetLocationListener() {
            @Override
            public void onError(int code, String message) {
                if (mViewRef.get() != null) {
                    mViewRef.get().onError();
                }
            }

            @Override
            public void onComplete(LocationBean locationBean) {
                if (mViewRef.get() != null) {
                    mViewRef.get().getLocation(locationBean.getCity());
                }
            }
        });
    }

    public void getStepCount() {
        LztLog.i("mStepSum:", "getStepCount");

        // The listener may fire many times, once at connection and again on each step change,
        // until unbindStepService stops the poll.
        mModule.getStepCount(mContext, new HomeContract.Model.ModelOnLoadListener() {
            @Override
            public void onComplete(boolean isSuccess, int stepcount) {
                if (mViewRef.get() != null) {
                    mViewRef.get().updateStepCount(isSuccess, stepcount);
                }
            }
        });
    }
    public void unbindStepService() {
        mModule.unbindStepService();
    }

    public void addWalkData(List<WalkDataBean> list) {
        mModule.addWalkData(list,new HomeContract.Model.ModelAddWalkDataListener() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (mViewRef.get() != null) {
                    mViewRef.get().addWalkDataResult(httpResult);
                }
            }
        });
    }

    public void loadSplashAd() {
        if (mModule != null) {
            mModule.loadSplashAd();
        }
    }

    /**
     * 阿里运动-活动数据
     */
    public void loadAliSportActive() {
        // Unlike the other loaders, this request skips the model and goes straight through
        // HttpLoader; a failure is shown as a toast and the view is not told, while a success
        // passes the bean to the view unchanged.
        HttpLoader
            .getInstance()
            .post(new AliSportActiveReq(), new HttpCallback<AliSportActiveBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onError(int code, Throwable throwable) {
                    ToastUtils.show(throwable);
                }

                @Override
                public void onSuccess(AliSportActiveBean bean, int code, String msg) {
                    if (mViewRef.get() != null) {
                        mViewRef.get().loadAliSportActiveCallback(bean);
                    }
                }
            });
    }
}
