/*
 * Wraps the BleManager singleton for scanning, connecting, writing and subscribing to
 * notifications. Scans use a 30-second rule set beforehand through setScanRule. A successful
 * connect, through either scanAndConnect or bleConnect, runs getUuid, which stores fixed service,
 * read and write UUID strings in static fields. writeByte and notifyByte read those fields, so
 * they depend on an earlier successful connect. Connection changes are also posted as
 * BleConnectEvent on the default EventBus for any subscriber, and checkBlePermission gates
 * scanning on Bluetooth, location services and the fine-location permission.
 */
package com.prinero.runway.util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.lib.common.util.ToastCompat;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.bean.event.connect.BleConnectEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BleUtils {
    private static final String TAG = "myBle";
    /**
     * These fields stay null until getUuid runs after a connect, and every device and call shares
     * them.
     */
    private static String UUID_SERVICE, UUID_READ, UUID_WRITE;
    /**
     * The device from the most recent successful connection.
     */
    private static BleDevice mBleDevice;

    /**
     * A null or empty address returns false without asking BleManager.
     */
    public static boolean is_connected(String address) {
        boolean is_connected = false;
        if (TextUtils.isEmpty(address)) {
            is_connected = false;
        } else {
            is_connected = BleManager.getInstance().isConnected(address);
        }
        return is_connected;
    }

    //按指定的设备地址扫描
    public static void setScanRule(String address) {
        // Filters to one MAC address, stops after 30 * 1000 ms and enables auto-connect. The rule
        // affects scans started later, so set it before startScan, scanLeScan or scanAndConnect.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().setDeviceMac(address).setScanTimeOut(30 * 1000)
                .setAutoConnect(true)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    //不指定设备地址的扫描规则
    public static void setScanRule() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().setScanTimeOut(30 * 1000)
                .setAutoConnect(true)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Forwards scan progress to scanListener. If the scan fails to start, onScanFinished receives
     * null instead of a list, so listeners must handle both.
     */
    public static void startScan(final ScanListener scanListener) {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                for (int index = 0; index < scanResultList.size(); index++) {
                    Log.i(TAG, "onScanFinished:name " + scanResultList.get(index).getName());
                }
                Log.i(TAG, "onScanFinished: ");
                scanListener.onScanFinished(scanResultList);
            }

            @Override
            public void onScanStarted(boolean success) {
                Log.i(TAG, "onScanStarted:startScan success = " + success);
                if (!success) {
                    scanListener.onScanFinished(null);
                }
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
                scanListener.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice result) {
                Log.i(TAG, "onScanning: " + result.getName());
                scanListener.onScanning(result);
            }
        });
    }

    /**
     * Only individual advertisements reach the listener. Start failure and the end of the scan are
     * only logged, so the caller is not told when scanning stops.
     */
    public static void scanLeScan(final ScanLeScanListener scanLeScanListener) {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                Log.i(TAG, "onScanFinished: ");
            }

            @Override
            public void onScanStarted(boolean success) {
                Log.i(TAG, "onScanStarted: ");
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
                scanLeScanListener.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice result) {

            }

        });
    }

    /**
     * Scans under the current rule and connects to a match. Every BleConnectEvent carries type so
     * subscribers can tell which connection it concerns. A failure or disconnect reaches callers
     * only through the event, never through connectListener.onConnectFail.
     */
    public static void scanAndConnect(final String type, final ConnectListener connectListener) {
        BleManager.getInstance().scanAndConnect(new BleScanAndConnectCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                EventBus.getDefault().post(new BleConnectEvent(type, false));
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // Stores the UUIDs before the listener runs, so the listener can write or
                // subscribe right away.
                getUuid(bleDevice, gatt);
                connectListener.onConnectSuccess(bleDevice, gatt);
                EventBus.getDefault().post(new BleConnectEvent(type, true));
            }

            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
            }

            @Override
            public void onScanFinished(BleDevice scanResult) {
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                EventBus.getDefault().post(new BleConnectEvent(type, false));
            }
        });
    }

    /**
     * Connects to a device already found. A failure goes to both the listener and an event, and a
     * disconnect marks TreadmillValue.isNotify as off.
     */
    public static void bleConnect(final BleDevice bleDevice, final ConnectListener connectListener) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.i(TAG, "onStartConnect: ");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.i(TAG, "onConnectFail: ");
                connectListener.onConnectFail(bleDevice, exception);
                EventBus.getDefault().post(new BleConnectEvent(false));
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                getUuid(bleDevice, gatt);
                Log.i(TAG, "onConnectSuccess: ");
                connectListener.onConnectSuccess(bleDevice, gatt);
                EventBus.getDefault().post(new BleConnectEvent(true));
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.i(TAG, "onDisConnected: ");
                TreadmillValue.isNotify = false;
                EventBus.getDefault().post(new BleConnectEvent(false));
            }
        });
    }

    /**
     * Sends data to the write characteristic of the stored service and passes the current and
     * total progress values through unchanged.
     */
    public static void writeByte(final BleDevice bleDevice, final byte[] data, final WriteListener writeListener) {
        BleManager.getInstance().write(bleDevice, UUID_SERVICE, UUID_WRITE, data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                writeListener.onWriteSuccess(current, total, justWrite);

            }

            @Override
            public void onWriteFailure(BleException exception) {
                writeListener.onWriteFail(exception);
                Log.i(TAG, "onWriteFailure: " + exception.toString());
            }
        });
    }

    /**
     * Subscribes to the read characteristic. Subscription success and failure are only logged, and
     * each changed value is passed to listener.
     */
    public static void notifyByte(final BleDevice bleDevice, final NotifyListener listener) {
        BleManager.getInstance().notify(bleDevice, UUID_SERVICE, UUID_READ, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                Log.i(TAG, "onNotifySuccess: ");
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                Log.i(TAG, "onNotifyFailure: ");
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                Log.i(TAG, "onCharacteristicChanged: ");
                listener.onCharacteristicChanged(data);
            }
        });
    }

    /**
     * Sets the same three UUID strings for every device; the gatt argument is not read.
     */
    private static void getUuid(BleDevice bleDevice, BluetoothGatt gatt) {
        UUID_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
        UUID_READ = "0000fff1-0000-1000-8000-00805f9b34fb";
        UUID_WRITE = "0000fff2-0000-1000-8000-00805f9b34fb";
        mBleDevice = bleDevice;
    }


    public interface ScanLeScanListener {
        void onLeScan(BleDevice bleDevice);
    }

    /**
     * bleConnect calls both methods, while scanAndConnect calls only onConnectSuccess.
     */
    public interface ConnectListener {
        void onConnectFail(BleDevice bleDevice, BleException exception);

        void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt);
    }

    public interface ScanListener {
        void onLeScan(BleDevice bleDevice);

        void onScanning(BleDevice result);

        void onScanFinished(List<BleDevice> scanResultList);
    }

    public interface WriteListener {
        void onWriteSuccess(int current, int total, byte[] justWrite);

        void onWriteFail(BleException exception);
    }

    public interface NotifyListener {
        void onCharacteristicChanged(byte[] data);
    }

    /**
     * Called once for each permission that is already granted. Permissions that have to be
     * requested never reach it from this class.
     */
    public interface CheckBlePermissionListener {
        void onPermissionGranted(String permission);
    }

    /**
     * Checks in order that the Bluetooth adapter is enabled, a location provider is on, and the
     * permission is held. If either of the first two checks fails, it shows a toast and returns
     * without touching permissions.
     */
    static public void checkBlePermission(Activity activity, final CheckBlePermissionListener checkBlePermissionListener) {

        if (BluetoothAdapter.getDefaultAdapter().isEnabled() == false) {
            ToastCompat.show(activity, "please open bluetooth", Toast.LENGTH_SHORT);
            return;
        }
        if (AppUtil.isLocServiceEnable(activity) == false) {
            ToastCompat.show(activity, "please open GPS", Toast.LENGTH_SHORT);
            return;
        }

        //判断哪些权限未授予
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> permissionDeniedList = new ArrayList<>();
        for (String permission : permissions) {
            // Reports granted permissions at once and gathers the rest for a single request.
            int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                checkBlePermissionListener.onPermissionGranted(permission);
            } else {
                permissionDeniedList.add(permission);
            }
        }
        if (!permissionDeniedList.isEmpty()) {
            // Uses request code 1. The user's answer arrives in the activity's
            // onRequestPermissionsResult, not through the listener.
            ActivityCompat.requestPermissions(activity, permissionDeniedList.toArray(new String[permissionDeniedList.size()]), 1);
        }
    }
}
