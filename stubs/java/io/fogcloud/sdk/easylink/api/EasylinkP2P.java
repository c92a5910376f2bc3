/*
 * Stand-in for the FogCloud EasyLink SDK (io.fogcloud.sdk.easylink), written from this project's
 * callers. The real SDK broadcasts the Wi-Fi credentials in a device-specific packet encoding
 * until a device that joined the network answers; this stand-in hands them to a treadmill on this
 * machine instead: it sends {"ssid":..,"password":..} as a UDP datagram to the loopback address,
 * port DEVICE_PORT, every sleeptime ms, and reports success with the device's answer. A run that
 * gets no answer within runSecond ms fails with a timeout, unless it is stopped first.
 */
package io.fogcloud.sdk.easylink.api;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

public class EasylinkP2P {

    /** Where a device waiting to be set up listens for the credentials. */
    public static final int DEVICE_PORT = 20002;

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_STOP_SUCCESS = 0;
    private static final int CODE_TIMEOUT = 1002;
    private static final String UNKNOWN_SSID = "unknown ssid";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTimeoutTask;
    private Sender mSender;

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
     * main thread: onSuccess with the answering device's message, or onFailure on timeout.
     */
    public void startEasyLink(EasyLinkParams params, final EasyLinkCallBack callBack) {
        cancelRun();
        final Sender sender = new Sender(params, callBack);
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if (mTimeoutTask != this) {
                    return;
                }
                mTimeoutTask = null;
                sender.cancel();
                if (mSender == sender) {
                    mSender = null;
                }
                if (callBack != null) {
                    callBack.onFailure(CODE_TIMEOUT, "EasyLink timeout: no device answered");
                }
            }
        };
        mTimeoutTask = task;
        mSender = sender;
        mHandler.postDelayed(task, Math.max(0, params.runSecond));
        sender.start();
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
        if (mSender != null) {
            mSender.cancel();
            mSender = null;
        }
    }

    /** Sends the credentials until a device answers or the run is cancelled. */
    private final class Sender extends Thread {
        private final byte[] payload;
        private final int sleepTime;
        private final EasyLinkCallBack callBack;
        private volatile boolean cancelled;
        private DatagramSocket socket;

        Sender(EasyLinkParams params, EasyLinkCallBack callBack) {
            super("EasyLink");
            setDaemon(true);
            JSONObject o = new JSONObject();
            try {
                o.put("ssid", params.ssid == null ? "" : params.ssid);
                o.put("password", params.password == null ? "" : params.password);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            this.payload = o.toString().getBytes(StandardCharsets.UTF_8);
            this.sleepTime = Math.max(10, params.sleeptime);
            this.callBack = callBack;
        }

        void cancel() {
            cancelled = true;
            DatagramSocket s = socket;
            if (s != null) {
                s.close();
            }
        }

        @Override
        public void run() {
            byte[] in = new byte[1024];
            try (DatagramSocket s = new DatagramSocket()) {
                socket = s;
                s.setSoTimeout(sleepTime);
                InetAddress device = InetAddress.getLoopbackAddress();
                while (!cancelled) {
                    s.send(new DatagramPacket(payload, payload.length, device, DEVICE_PORT));
                    DatagramPacket answer = new DatagramPacket(in, in.length);
                    try {
                        s.receive(answer);
                    } catch (SocketTimeoutException e) {
                        continue;
                    }
                    final String message = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cancelled || mSender != Sender.this) {
                                return;
                            }
                            mSender = null;
                            if (mTimeoutTask != null) {
                                mHandler.removeCallbacks(mTimeoutTask);
                                mTimeoutTask = null;
                            }
                            if (callBack != null) {
                                callBack.onSuccess(CODE_SUCCESS, message);
                            }
                        }
                    });
                    return;
                }
            } catch (IOException e) {
                // cancelled (socket closed) or no network: the timeout reports the failure
            }
        }
    }
}
