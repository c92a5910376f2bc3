/*
 * Stand-in for the FogCloud EasyLink SDK (io.fogcloud.sdk.easylink), written from this project's
 * callers. The real SDK broadcasts the Wi-Fi credentials in a device-specific packet encoding;
 * this stand-in has no such transport, so no device is ever provisioned: a started run ends with
 * a timeout failure after runSecond ms unless it is stopped first.
 */
package io.fogcloud.sdk.easylink.api;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

public class EasylinkP2P {

    private static final int CODE_STOP_SUCCESS = 0;
    private static final int CODE_TIMEOUT = 1002;
    private static final String UNKNOWN_SSID = "unknown ssid";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTimeoutTask;

    public EasylinkP2P(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Name of the Wi-Fi network the phone is on, without the quotes Android adds, or
     * "unknown ssid" when it is not known.
     */
    public String getSSID() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || ssid.isEmpty() || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return UNKNOWN_SSID;
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Starts a provisioning run (stopping one already running). The callback is called on the
     * main thread.
     */
    public void startEasyLink(EasyLinkParams params, final EasyLinkCallBack callBack) {
        cancelRun();
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if (mTimeoutTask != this) {
                    return;
                }
                mTimeoutTask = null;
                if (callBack != null) {
                    callBack.onFailure(CODE_TIMEOUT, "EasyLink timeout: no device answered");
                }
            }
        };
        mTimeoutTask = task;
        mHandler.postDelayed(task, Math.max(0, params.runSecond));
    }

    /** Stops the current run, if any, and reports success. */
    public void stopEasyLink(final EasyLinkCallBack callBack) {
        cancelRun();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(CODE_STOP_SUCCESS, "Stop EasyLink success");
                }
            }
        });
    }

    private void cancelRun() {
        if (mTimeoutTask != null) {
            mHandler.removeCallbacks(mTimeoutTask);
            mTimeoutTask = null;
        }
    }
}
