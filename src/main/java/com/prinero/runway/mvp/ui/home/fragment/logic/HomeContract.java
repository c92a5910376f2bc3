/*
 * Declares the home screen's model and view contracts. The model fetches weather, location and
 * walk-data results over the network, reads the step count from a bound step service and caches
 * the splash ad, reporting back through listeners. The presenter sits between them, turning model
 * callbacks into calls on the view.
 */
package com.prinero.runway.mvp.ui.home.fragment.logic;

import android.app.Activity;
import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.bean.home.LocationBean;
import com.prinero.runway.bean.home.WalkDataBean;
import com.prinero.runway.bean.home.WeatherBean;
import com.prinero.runway.data.bean.alisport.AliSportActiveBean;

import java.util.List;

public interface HomeContract {

    interface Model {
        void loadData(Context mContext,
                             ObserverOnNextListener<WeatherBean> listener,
                             String key,
                             String city);

        /**
         * In the shown model, binding completes later, and the listener may be called repeatedly
         * as the step total changes until unbindStepService is called.
         */
        void getStepCount(Activity mContext,
                          ModelOnLoadListener modelOnLoadListener);

        void unbindStepService();

        void getLocation(GetLocationListener getLocationListener);

        void addWalkData(List<WalkDataBean> walkDataBean,ModelAddWalkDataListener listener);

        void loadSplashAd();

        interface GetLocationListener {
            void onError(int code, String message);

            void onComplete(LocationBean locationBean);
        }

        interface ModelOnLoadListener {
            /**
             * isSuccess is true on every call the shown model makes.
             */
            void onComplete(boolean isSuccess, int stepcount);
        }

        interface ModelAddWalkDataListener {
            void onSuccess(HttpResult httpResult);
        }
    }

    interface View {
        void getWeather(int weatherIcon, String city, String temperature);

        void setPageState(boolean state);

        void updateStepCount(boolean isSuccess, int stepCount);

        void onError();

        void getLocation(String city);

        void addWalkDataResult(HttpResult httpResult);

        void loadAliSportActiveCallback(AliSportActiveBean bean);
    }
}
