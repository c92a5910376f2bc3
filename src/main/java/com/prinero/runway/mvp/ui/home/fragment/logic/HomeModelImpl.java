/*
 * Implements the home model. Weather, location and walk-data requests go through the inherited API
 * helper, the splash ad is fetched and cached in preferences, and the step count comes from a
 * bound TodayStepService. Each request method reassigns the inherited getResultOnNext field to a
 * wrapper that forwards to the caller's listener. Step counting needs a fixed order: getStepCount
 * starts and binds the service, the connection callback reads the first total and starts a polling
 * loop on mDelayHandler, and unbindStepService unbinds and stops that loop.
 */
package com.prinero.runway.mvp.ui.home.fragment.logic;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.lib.common.host.HostHelper;
import com.lib.common.log.LogUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.download.DownloadManager;
import com.lib.http.download.IOnDownloadListener;
import com.lib.http.load.HttpLoader;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepService;
import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.home.LocationBean;
import com.prinero.runway.bean.home.WalkDataBean;
import com.prinero.runway.bean.home.WeatherBean;
import com.prinero.runway.data.bean.ad.AdBean;
import com.prinero.runway.data.req.ad.LoadSplashAdReq;
import com.prinero.runway.util.LztLog;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.TimeUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomeModelImpl extends BaseModel implements HomeContract.Model {
    public static final String TAG = "HomeModel";
    //循环取当前时刻的步数中间的间隔时间
    private long TIME_INTERVAL_REFRESH = 500;
    /**
     * Built without an explicit Looper, so it runs on the thread that constructs this model; every
     * poll message goes to TodayStepCounterCall.
     */
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());
    /**
     * Last step total seen from the service; each poll compares against it so only changes are
     * reported.
     */
    private int mStepSum;
    private Activity mActivity;
    /**
     * Holds the result of bindService; unbindService is called only when this is true.
     */
    private boolean isBind = false;
    private static final int REFRESH_STEP_WHAT = 0;
    private Context context;
    private ModelOnLoadListener stepModelOnLoadListener;
    private ISportStepInterface iSportStepInterface;
    public HomeModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadSplashAd() {
        HttpLoader
                .getInstance()
                .post(new LoadSplashAdReq(),
                        new HttpCallback<AdBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onError(int code, Throwable throwable) {
                                // On a failed request the cached splash ad is set to null.
                                AdBean adBean = null;
                                SPUtils.setSplashAd(HostHelper.getInstance().getAppContext(), adBean);
                            }


                            @Override
                            public void onSuccess(final AdBean adBean, int code, String msg) {
                                if (adBean == null) {
                                    SPUtils.setSplashAd(HostHelper.getInstance().getAppContext(), adBean);
                                } else {
                                    // The ad is cached right away with its remote image URL; if
                                    // the download succeeds, the entry is written again with the
                                    // local file path, so a reader may see either form.
                                    DownloadManager.getInstance().download(HostHelper.getInstance().getAppContext(), adBean.getImage_url(),
                                            new IOnDownloadListener() {
                                                @Override
                                                public void onDownloadSuccess(String adPath) {
                                                    adBean.setImage_url(adPath);
                                                    SPUtils.setSplashAd(HostHelper.getInstance().getAppContext(), adBean);
                                                }

                                                @Override
                                                public void onDownloadProgress(long soFareBytes, long totalBytes, int percentage) {
                                                    LogUtils.e("==========下载广告 percentage=" + percentage + "%");
                                                }

                                                @Override
                                                public void onDownloadFailed(Throwable e) {
                                                }
                                            });
                                    SPUtils.setSplashAd(HostHelper.getInstance().getAppContext(), adBean);
                                }
                            }
                        });
    }

    @Override
    public void loadData(Context mContext,
                         final ObserverOnNextListener<WeatherBean> listener,
                         String key,
                         String city) {
        // Wraps the caller's listener in the shared getResultOnNext field; ProgressSubscriber then
        // delivers the weather result or error to it.
        getResultOnNext = new ObserverOnNextListener<WeatherBean>() {
            @Override
            public void onNext(WeatherBean result) {
                listener.onNext(result);
            }
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        };
        apiUtil.queryWeather(new ProgressSubscriber(getResultOnNext, mContext,false), key,city);
    }

    @Override
    public void getStepCount(Activity mContext, ModelOnLoadListener modelOnLoadListener) {
        // initStep binds before the listener is stored; the connection callback that uses it is
        // posted to the main thread, so for a main-thread caller it is set in time.
        initStep(mContext);
        stepModelOnLoadListener = modelOnLoadListener;

    }

    private void initStep(Activity mContext) {
        mActivity=mContext;
        Intent intent = new Intent(mContext, TodayStepService.class);
        // Starting the service as well as binding it keeps it running after unbindStepService,
        // since a started service lives until stopped.
        mContext.startService(intent);
        isBind = mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
    @Override
    public void unbindStepService() {
        // mActivity is set only in initStep, so this relies on getStepCount having run; removing
        // REFRESH_STEP_WHAT ends the polling loop.
        if (isBind) {
            mActivity.unbindService(conn);
        }
        mDelayHandler.removeMessages(REFRESH_STEP_WHAT);
        LztLog.i("isBind","");
    }
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Reads the first total right away and reports it, then starts the poll; on a
            // RemoteException the listener is not called but polling still starts.
            iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
            String date = TimeUtil.getCurrentDate();
            try {
                LztLog.i("todaySportStepArrayByDate: --> "
                        , iSportStepInterface.getTodaySportStepArrayByDate(date));
                mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                stepModelOnLoadListener.onComplete(true, mStepSum);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Clearing pending messages first keeps a reconnect from starting a second loop beside
            // the first.
            mDelayHandler.removeMessages(REFRESH_STEP_WHAT);
            mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Each REFRESH_STEP_WHAT message polls the service and reschedules itself 500 ms later, so the
     * loop runs until its messages are removed. Example: with mStepSum at 1200, a poll returning
     * 1200 reports nothing, and one returning 1215 sets mStepSum to 1215 and calls the listener
     * with (true, 1215).
     */
    class TodayStepCounterCall implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_STEP_WHAT:
                    // Before the service connects the interface is null, yet the next poll is
                    // still scheduled.
                    if (iSportStepInterface != null) {
                        int tempStep = mStepSum;
                        // If the remote call throws, tempStep keeps the previous total, so nothing
                        // is reported.
                        try {
                            tempStep = iSportStepInterface.getCurrentTimeSportStep();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if (mStepSum != tempStep) {
                            mStepSum = tempStep;
                            stepModelOnLoadListener.onComplete(true,mStepSum);
                        }
                    }
                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; the base version
            // does nothing.
            return false;
        }
    }

    @Override
    public void getLocation(final GetLocationListener getLocationListener) {
        // Replaces the shared getResultOnNext with a location wrapper; the request is keyed by the
        // user id from preferences.
        getResultOnNext = new ObserverOnNextListener<LocationBean>() {
            @Override
            public void onNext(LocationBean result) {
                getLocationListener.onComplete(result);
            }

            @Override
            public void onError(int code, String message) {
                getLocationListener.onError(code, message);
            }
        };
        apiUtil.getLocation(new ProgressSubscriber(getResultOnNext, context,false), SPUtils.getUserId(context));
    }

    @Override
    public void addWalkData(List<WalkDataBean> walkDataBean,final ModelAddWalkDataListener listener) {
        // Only success reaches the listener; an error is shown as a toast and the caller is not
        // told.
        getResultOnNext = new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(int code, String message) {
                NToast.shortToast(message);
            }
        };
        apiUtil.addWalkData(new ProgressSubscriber(getResultOnNext, context, false),
                SPUtils.getUserId(context),
                walkDataBean);
    }
}
