/*
 * Stops whatever exercise machines are currently connected. stop walks four sport types, reads
 * each one's saved MAC address and skips types that are not connected. A treadmill is stopped by a
 * command map sent over the TCP socket when the shared wifi flag is set, otherwise through
 * TreadmillValue over Bluetooth. The other machines get a fixed byte command written to their
 * connected BLE device.
 */
package com.prinero.runway.controller.device;

import android.content.Context;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lib.common.host.HostHelper;
import com.lib.common.log.LogUtils;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.BytesUtil;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.voice.PlayVoice;
import com.prinero.runway.wificonect.TcpSocketClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceActionUtils {
    private static final String TAG = "DeviceActionUtils";

    /**
     * 停止运动
     */
    public static void stop() {

        // These strings must match the ones tested in isConnected and getMacAddress; an unmatched
        // type falls back to an empty MAC.
        String[] sportsTypes = new String[]{"run", "bicycle", "rowing", "elliptical"};
        Context context = HostHelper.getInstance().getAppContext();

        for (String sportsType : sportsTypes) {
            if (!isConnected(sportsType, context)) {
                continue;
            }

            if ("run".equalsIgnoreCase(sportsType)) {

                // Wifi takes priority: when the shared flag is set, the treadmill is stopped over
                // TCP and the running flags are not touched here.
                if (TreadmillValue.isWifiConnected) {//wifi 状态
                    disConnectWithWifi();
                } else {
                    // Bluetooth path: stopRun is called first, then both running flags are
                    // cleared.
                    TreadmillValue.stopRun();
                    TreadmillValue.isRunning = false;
                    TreadmillValue.ble_isRunning = false;
                }

            } else {
                // A null device, from an empty MAC or a MAC not among the connected devices, just
                // skips this machine.
                BleDevice bleDevice = getDevice(getMacAddress(sportsType, context));
                if (bleDevice == null) continue;
                // The same five bytes go to bicycle, rowing and elliptical; only successful writes
                // are logged, as hex.
                BleUtils.writeByte(bleDevice, new byte[]{0x02, 0x44, 0x04, 0x40, 0x03}, new BleUtils.WriteListener() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.i(TAG, "onWriteSuccess: " + BytesUtil.bytes2Hex(justWrite));
                    }

                    @Override
                    public void onWriteFail(BleException exception) {

                    }
                });
            }

        }

    }

    /**
     * For "run", true if the saved treadmill MAC is connected over BLE or the wifi flag is set;
     * other types rely only on the BLE check of their saved MAC.
     */
    private static boolean isConnected(String sportsType, Context context) {
        String macAddress = "";
        boolean run_isWifiConnected = false;
        if (TextUtils.equals(sportsType, "run")) {
            macAddress = SPUtils.getTreadmillMac(context);
            run_isWifiConnected = TreadmillValue.isWifiConnected;
        } else if (TextUtils.equals(sportsType, "bicycle")) {
            macAddress = SPUtils.getBicycleMac(context);
        } else if (TextUtils.equals(sportsType, "rowing")) {
            macAddress = SPUtils.getRowingMac(context);
        } else if (TextUtils.equals(sportsType, "elliptical")) {
            macAddress = SPUtils.getEllipticalMac(context);
        }

        return BleUtils.is_connected(macAddress) || run_isWifiConnected;
    }

    /**
     * Same type-to-MAC mapping as isConnected; any other type returns an empty string, which
     * getDevice turns into null.
     */
    private static String getMacAddress(String sportsType, Context context) {
        String macAddress = "";
        if (TextUtils.equals(sportsType, "run")) {
            macAddress = SPUtils.getTreadmillMac(context);
        } else if (TextUtils.equals(sportsType, "bicycle")) {
            macAddress = SPUtils.getBicycleMac(context);
        } else if (TextUtils.equals(sportsType, "rowing")) {
            macAddress = SPUtils.getRowingMac(context);
        } else if (TextUtils.equals(sportsType, "elliptical")) {
            macAddress = SPUtils.getEllipticalMac(context);
        }
        return macAddress;
    }

    /**
     * Announces the stop through PlayVoice, then sends a machine_stop command whose data map holds
     * speed 8 and incline 0.
     */
    private static void disConnectWithWifi() {
        PlayVoice.stopSports();
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> data2 = new HashMap<>();

        data.put("cmd_type", "machine_stop");
        data2.put("speed", 8);
        data2.put("incline", 0);
        data.put("data", data2);
        TcpSocketClient.writedControl("0000003", data);
    }

    private static BleDevice getDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        // Matches by exact MAC equality and returns the first connected device found; no match
        // gives null.
        List<BleDevice> devices = BleManager.getInstance().getAllConnectedDevice();
        for (BleDevice device : devices) {
            if (TextUtils.equals(device.getMac(), mac)) {
                return device;
            }
        }
        return null;
    }
}
