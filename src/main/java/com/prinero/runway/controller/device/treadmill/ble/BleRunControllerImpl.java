/*
 * Drives a Bluetooth treadmill run through the shared static state in TreadmillValue. The run
 * commands only forward to its start, resume, pause and stop methods. startLoadData polls that
 * state once a second on the Android main thread. Each tick either copies the values into the bean
 * and asks the listener to refresh, or, once TreadmillValue.isHaveStop is set, ends polling and
 * reports the run as finished or stopped. setRuning(true) also clears the shared totals.
 */
package com.prinero.runway.controller.device.treadmill.ble;

import com.prinero.runway.TreadmillValue;
import com.prinero.runway.controller.device.treadmill.bean.BleControllerDataBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BleRunControllerImpl implements IBleRunController {
    public final String TAG = BleRunControllerImpl.class.getSimpleName();

    /*-------------------------------------------------------------*/
    protected IBleRunController.OnBaseControllerListener mListener = null;
    protected BleControllerDataBean mDataBean = new BleControllerDataBean();
    protected Disposable mDisposable = null;

    @Override
    public void notifyData(String value) {
    }

    @Override
    public void setData(int data, int slopeCode) {

    }

    @Override
    public void start() {
        TreadmillValue.startRun();
    }

    @Override
    public void resume() {
        TreadmillValue.resumeRun();
    }

    @Override
    public void pause() {
        TreadmillValue.pauseRun();
    }

    @Override
    public void stop() {
        TreadmillValue.stopRun();
    }

    @Override
    public void startLoadData() {
        // Clears a stop flag left from an earlier run; without this, the first tick, which fires
        // at once, would end the new run straight away.
        setHaveStop(false);
        mDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (TreadmillValue.isHaveStop) {
                            stopLoadData();
                            // A run with currentTime under 60 ends with stopRun and then onFinish;
                            // a longer one gets onStop and then stop(), which also calls stopRun.
                            if (TreadmillValue.currentTime < 60) {
                                TreadmillValue.stopRun();

                                if (null != mListener) {
                                    mListener.onFinish();
                                }
                            } else {
                                if (null != mListener) {
                                    mListener.onStop();
                                }
                                stop();
                            }
                            // Returns so the tick that ends the run neither syncs the bean nor
                            // asks for a refresh.
                            return;
                        }
                        mDataBean.syncData();
                        if (null != mListener) {
                            mListener.refreshData();
                        }
                    }
                });
    }


    @Override
    public void stopLoadData() {
        // The check makes a second call, or a call made before startLoadData, do nothing.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            System.out.println("stopped");
            mDisposable.dispose();
        }
    }

    @Override
    public void setRuning(boolean ble_isRunning) {
        TreadmillValue.ble_isRunning = ble_isRunning;
        // A run screen that opens starts from zero, not from the totals of the run before.
        if (ble_isRunning) {
            TreadmillValue.resetData();
        }
    }

    @Override
    public void setHaveStop(boolean isHaveStop) {
        TreadmillValue.isHaveStop = isHaveStop;
    }

    @Override
    public <T extends OnBaseControllerListener> void setOnControllerListener(T listener) {
        mListener = listener;
    }

    @Override
    public BleControllerDataBean getDataBean() {
        return mDataBean;
    }
}
