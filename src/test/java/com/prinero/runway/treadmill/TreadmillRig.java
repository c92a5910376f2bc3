package com.prinero.runway.treadmill;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.BleManager;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import runway.stubdevice.StandInTreadmill;

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts the stand-in treadmill where the app's Bluetooth calls reach it under Robolectric: it
 * advertises to every running LE scan, accepts the GATT connection (services, notifications),
 * hands each frame the app writes to the treadmill and delivers the treadmill's frames as
 * characteristic notifications, all on the main looper. The treadmill itself (its frames, its run
 * clock) is the stand-in in stubs/java/runway/stubdevice; this class is only the radio between it
 * and the app, made of Robolectric's Bluetooth shadows.
 */
public final class TreadmillRig {

    private static final long ADVERTISE_MS = 100;
    private static final long CONNECT_MS = 50;

    public final StandInTreadmill treadmill = new StandInTreadmill();
    private final BluetoothDevice device;

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPowered = true;
    private boolean mRefusing = false;
    private BluetoothGatt mGatt;
    private BluetoothGattCallback mApp;
    private BluetoothGattCharacteristic mNotify;
    private boolean mNotifying;

    private final Runnable mAdvertise = new Runnable() {
        @Override
        public void run() {
            if (mPowered && mGatt == null) {
                List<BluetoothAdapter.LeScanCallback> scans = new ArrayList<>(shadowOf(mAdapter).getLeScanCallbacks());
                for (BluetoothAdapter.LeScanCallback scan : scans) {
                    scan.onLeScan(device, -55, StandInTreadmill.scanRecord());
                }
            }
            mHandler.postDelayed(this, ADVERTISE_MS);
        }
    };

    private TreadmillRig(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT");
        mAdapter = BleManager.getInstance().getBluetoothAdapter();
        shadowOf(mAdapter).setEnabled(true);
        device = mAdapter.getRemoteDevice(StandInTreadmill.MAC);
        shadowOf(device).setName(StandInTreadmill.NAME);
        shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                accept(gatt);
            }
        });
        mHandler.post(mAdvertise);
    }

    /** Switches the treadmill on next to the app (Bluetooth on, location allowed). */
    public static TreadmillRig attach(Application app) {
        return new TreadmillRig(app);
    }

    private void accept(final BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = StandInTreadmill.gattService();
        mNotify = service.getCharacteristic(StandInTreadmill.NOTIFY_UUID);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(mNotify);
        mApp = shadow.getGattCallback();
        mGatt = gatt;
        mNotifying = false;
        shadow.setGattCallback(new Relay(mApp));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPowered && !mRefusing && mGatt == gatt) {
                    gatt.connect();
                    treadmill.onConnected(new StandInTreadmill.Link() {
                        @Override
                        public void send(final byte[] frame) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyApp(gatt, frame);
                                }
                            });
                        }
                    });
                }
            }
        }, CONNECT_MS);
    }

    private void notifyApp(BluetoothGatt gatt, byte[] frame) {
        if (gatt != mGatt || !mNotifying) {
            return;
        }
        mNotify.setValue(frame);
        mApp.onCharacteristicChanged(gatt, mNotify, frame);
    }

    /** The treadmill is switched off: the link drops and it stops advertising. */
    public void powerOff() {
        mPowered = false;
        if (mGatt != null) {
            mGatt.disconnect();
        }
    }

    /** The treadmill advertises but never completes a connection (its module hangs). */
    public void refuseConnections() {
        mRefusing = true;
    }

    /** Forwards the GATT events to the app, and hands the app's writes to the treadmill first. */
    private final class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback mTarget;

        Relay(BluetoothGattCallback target) {
            mTarget = target;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt == mGatt) {
                mGatt = null;
                mNotifying = false;
                treadmill.onDisconnected();
            }
            mTarget.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mTarget.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (StandInTreadmill.WRITE_UUID.equals(characteristic.getUuid()) && characteristic.getValue() != null) {
                treadmill.onWrite(Arrays.copyOf(characteristic.getValue(), characteristic.getValue().length));
            }
            mTarget.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (StandInTreadmill.CLIENT_CONFIG_UUID.equals(descriptor.getUuid())) {
                mNotifying = Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue());
            }
            mTarget.onDescriptorWrite(gatt, descriptor, status);
        }
    }
}
