/*
 * Sends treadmill commands over TCP as nested maps: a cmd_type plus a data map of speed and
 * incline, each written through TcpSocketClient.writedControl with the same first argument. It
 * holds the run flags that the subclass's notifyData updates from machine reports; here start sets
 * mRunning and clears isStop, and stop sets isStop. setData checks requested values against the
 * limits held in TreadmillValue before sending. Every command catches and prints its own
 * exceptions, so a failed send never reaches the caller.
 */
package com.prinero.runway.controller.device.treadmill.wifi;

import android.util.Log;

import com.lib.common.log.LogUtils;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.controller.device.treadmill.bean.ControllerDataBean;
import com.prinero.runway.util.voice.PlayVoice;
import com.prinero.runway.wificonect.TcpSocketClient;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseWifiRunControllerImpl implements IWifiRunController {
    public final String TAG = BaseWifiRunControllerImpl.class.getSimpleName();

    /*-------------------------------------------------------------*/
    protected boolean mRunning;
    protected boolean mStandby;
    /**
     * Marks a stop this controller sent itself, so the subclass skips onStop when the machine then
     * reports its stop state; start() clears it.
     */
    protected boolean isStop = false;
    /**
     * Lets only the first error report of a run reach onFinish; a running report clears it.
     */
    protected boolean isError = false;
    /**
     * Set when the machine reports a pause, so the next running report can resend the last speed
     * and incline.
     */
    protected boolean isPause = false;
    protected IWifiRunController.OnBaseControllerListener mListener = null;
    protected ControllerDataBean mDataBean = new ControllerDataBean();
    protected Disposable mDisposable = null;

    public BaseWifiRunControllerImpl() {
    }

    @Override
    public void start() {
        try {
            LogUtils.e("=======================> start");
            // Sets running before any machine report, so data reports are applied at once and a
            // later running report does not call onStart.
            mRunning = true;
            // A new run begins, so a later "stop" report must reach onStop again.
            isStop = false;
            Map<String, Object> map = new HashMap<>();
            map.put("cmd_type", "machine_start");
            Map<String, Object> map1 = new HashMap<>();
            map1.put("speed", 8);
            map1.put("incline", 0);
            map.put("data", map1);
            TcpSocketClient.writedControl("0000003", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void resume(float s) {
        try {
            LogUtils.e("=======================> resume");
            PlayVoice.resumeSports();
            // {"cmd_type":"machine_resume","data":{"speed":40,"incline":0}}
            Map<String, Object> map = new HashMap<>();
            map.put("cmd_type", "machine_resume");
            Map<String, Object> map1 = new HashMap<>();
            // The wire speed is ten times the given value, truncated: 4.0 is sent as 40, and 3.55
            // as 35.
            map1.put("speed", (int) (s * 10));
            map1.put("incline", 0);
            map.put("data", map1);
            TcpSocketClient.writedControl("0000003", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause(float s) {
        try {
            LogUtils.e("=======================> pause");
            PlayVoice.pauseSports();
            //{"cmd_type":"machine_pause","data":{"speed":40,"incline":0}}
            Map<String, Object> map = new HashMap<>();
            map.put("cmd_type", "machine_pause");
            Map<String, Object> map1 = new HashMap<>();
            // Same scaling as resume: a speed of 2.5 is sent as 25.
            int currentS = (int) (s * 10);
            Log.i(TAG, "pauseRowing: currentS = " + currentS);
            map1.put("speed", currentS);
            map1.put("incline", 0);
            map.put("data", map1);
            TcpSocketClient.writedControl("0000003", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        try {
            LogUtils.e("=======================> stop");
            // Set before sending, so it is already true when the machine's stop report arrives and
            // the subclass skips onStop.
            isStop = true;
            PlayVoice.stopSports();
            // {"cmd_type":"machine_stop","data":{"speed":8,"incline":0}}
            Map<String, Object> map = new HashMap<>();
            map.put("cmd_type", "machine_stop");
            Map<String, Object> map1 = new HashMap<>();
            map1.put("speed", 8);
            map1.put("incline", 0);
            map.put("data", map1);
            TcpSocketClient.writedControl("0000003", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setData(int data, int slopeCode) {
        try {
            LogUtils.e("=======================> setData");
            // Records the time of every call, even one whose values are then rejected.
            TreadmillValue.wifi_set_speed_time = System.currentTimeMillis();

            Log.i(TAG, "setRowing: wifi_incline_max " + TreadmillValue.wifi_incline_max);
            Log.i(TAG, "setRowing: wifi_incline_min " + TreadmillValue.wifi_incline_min);
            Log.i(TAG, "setRowing: wifi_speed_max " + TreadmillValue.wifi_speed_max);
            Log.i(TAG, "setRowing: wifi_speed_min " + TreadmillValue.wifi_speed_min);


            //{"cmd_type":"machine_set","data":{"speed":100,"incline":0}}
            boolean isInclineOk = ((slopeCode <= TreadmillValue.wifi_incline_max) && (slopeCode >= TreadmillValue.wifi_incline_min));
            // When both incline limits are zero the incline check is skipped and any slopeCode
            // passes; the speed limits are always checked.
            if (TreadmillValue.wifi_incline_max == 0 && TreadmillValue.wifi_incline_min == 0) {
                isInclineOk = true;
            }

            // Bounds are inclusive and rejected values are dropped without any callback: with
            // speed limits 8 and 120, a data of 100 is sent and 150 is not.
            if (data <= TreadmillValue.wifi_speed_max && data >= TreadmillValue.wifi_speed_min && isInclineOk) {
                Log.i(TAG, "setRowing: speed " + data);
                Log.i(TAG, "setRowing: incline " + slopeCode);

                Map<String, Object> map = new HashMap<>();
                map.put("cmd_type", "machine_set");
                Map<String, Object> map1 = new HashMap<>();
                map1.put("speed", data);
                map1.put("incline", slopeCode);
                map.put("data", map1);
                TcpSocketClient.writedControl("0000003", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T extends OnBaseControllerListener> void setOnControllerListener(T listener) {
        mListener = listener;
    }

    @Override
    public ControllerDataBean getDataBean() {
        return mDataBean;
    }


    @Override
    public void setRuning(boolean ble_isRunning) {
        // Only stores the shared flag; unlike the Bluetooth controller it does not reset the
        // totals in TreadmillValue.
        TreadmillValue.ble_isRunning = ble_isRunning;
    }


    @Override
    public void setHaveStop(boolean isHaveStop) {
        TreadmillValue.isHaveStop = isHaveStop;
    }

    @Override
    public boolean getStandby() {
        return mStandby;
    }
}
