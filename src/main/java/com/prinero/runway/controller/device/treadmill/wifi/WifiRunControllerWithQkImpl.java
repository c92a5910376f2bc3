/*
 * Turns status messages from a connected treadmill into live workout figures for a listener.
 * notifyData parses each JSON message: a "stop" state ends the session through the listener, and
 * any other state updates heart rate and speed. startLoadData runs a one-second main-thread timer
 * that counts elapsed seconds, adds distance from the last known speed, derives calories, steps,
 * cadence and pace from that distance, and then calls refreshData. Both paths share mDataBean,
 * mListener and the speed field. stopLoadData disposes the timer that startLoadData created.
 */
package com.prinero.runway.controller.device.treadmill.wifi;

import android.text.TextUtils;
import android.util.Log;

import com.lib.common.log.LogUtils;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.DoubleFormatTools;
import com.prinero.runway.util.GsonUtil;
import com.prinero.runway.wificonect.wifibean.QkStateBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WifiRunControllerWithQkImpl extends BaseWifiRunControllerImpl {

    /**
     * Last reported speed, read by every timer tick. Its starting value of "0.8" means distance
     * grows even before any notification arrives.
     */
    private String speed = "0.8";

    public WifiRunControllerWithQkImpl() {
        LogUtils.e("============================> WifiRunControllerWithQkImpl");
    }


    @Override
    public void notifyData(String strData) {
        QkStateBean bean = GsonUtil.parseJsonToBean(strData, QkStateBean.class);
        if (bean == null) {
            return;
        }
        // Messages whose msg_type is not "notify" are dropped without any change.
        if (TextUtils.equals(bean.getMsg_type(), "notify")) {
            QkStateBean.MsgBodyBean bodyBean = bean.getMsg_body();
            switch (bodyBean.getState()) {
                //停止
                case "stop":
                    // A stop in the first 59 elapsed seconds reports onFinish. A later stop
                    // reports onStop, but only while isStop is not already set.
                    if (mDataBean.currentTime < 60) {
                        if (mListener != null) {
                            mListener.onFinish();
                        }
                    } else {
                        if (!isStop && mListener != null) {
                            mListener.onStop();
                        }
                    }
                    break;
                //开始、运动及其他状态
                default:
                    QkStateBean.MsgBodyBean.DataBean dataBean = bodyBean.getData();
                    if (dataBean != null) {
                        // A non-null error code ends the session through onFinish and returns
                        // before the heart rate or speed is touched.
                        if (dataBean.get_$ErrorErrorCode() != null) {
                            if (mListener != null) {
                                mListener.onFinish();
                            }
                            return;
                        }
                        mDataBean.currentXinlv = dataBean.getHeartRate();
                        // When a message has no speed, the previous value stays, so the timer goes
                        // on adding distance at the old rate.
                        if (dataBean.getCurrentSpeed() != null) {
                            speed = dataBean.getCurrentSpeed();
                            mDataBean.currentSpeed = DoubleFormatTools.format1points(Float.parseFloat(speed));
                        }
                        // This timestamp drives the timer's check that clears a heart rate older
                        // than 2000 ms.
                        mDataBean.currentXinlvTime = System.currentTimeMillis();
                    }
                    break;
            }
        }
    }


    @Override
    public void startLoadData() {
        // The zero initial delay makes the first tick run at once, so currentTime is already 1
        // after the first refresh.
        mDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                mDataBean.currentTime++;
                mDataBean.currentTimeHMS = DateUtil.secToTime(mDataBean.currentTime);
                mDataBean.currentTimeHM = DateUtil.secToHHmm(mDataBean.currentTime);
                float v = Float.parseFloat(speed);
                Log.i(TAG, "rowingNotify: speed = " + mDataBean.currentSpeed);
                Log.i(TAG, "rowingNotify: currentSpeed = " + mDataBean.currentSpeed);
                Log.i(TAG, "rowingNotify: v = " + v);
                // Each one-second tick adds speed/3600, so the speed is treated as per hour; at
                // 3.6 a tick adds 0.001.
                mDataBean.currentKm += (1.0f * v / 3600);
                mDataBean.showCurrentKm = DoubleFormatTools.format2pointToDouble(mDataBean.currentKm);
                // Calories are distance × 70, truncated; 1.5 gives 105.
                mDataBean.currentCal = (int) (mDataBean.currentKm * 100 * 0.7);
                // Steps are currentKm × 1000 divided by TreadmillValue.wifi_currentBf, truncated
                // to an int.
                int step = (int) (mDataBean.currentKm * 1000 / TreadmillValue.wifi_currentBf);
                mDataBean.currentNum = String.valueOf(step);
                if (mDataBean.currentTime > 0) {
                    // Integer division gives the steps per minute; 300 steps after 120 seconds
                    // gives 150.
                    mDataBean.currentPinlv = String.valueOf(60 * step / mDataBean.currentTime);
                    if (mDataBean.currentKm > 0) {
                        // Pace is elapsed seconds per unit of distance; 600 seconds over 2.0 gives
                        // 300. The zero branch avoids dividing by zero distance.
                        mDataBean.currentPs = (int) (mDataBean.currentTime / mDataBean.currentKm);
                    } else {
                        mDataBean.currentPs = 0;
                    }
                } else {
                    mDataBean.currentPinlv = "0";
                    mDataBean.currentPs = 0;
                }
                mDataBean.currentPo = "0";
                // The heart rate is shown as "0" when no notification has refreshed it in the last
                // 2 seconds.
                if (System.currentTimeMillis() - mDataBean.currentXinlvTime > 2000) {
                    mDataBean.currentXinlv = "0";
                }
                if (mListener != null) {
                    mListener.refreshData();
                }
            }
        });

    }

    @Override
    public void stopLoadData() {
        // This check lets the method run even when no timer was started or the timer is already
        // disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            LogUtils.e("========================> stopLoadData");
            mDisposable.dispose();
        }
    }
}
