/*
 * Simulates a BLE radio for Robolectric tests. start turns on the adapter and location, grants the
 * location permissions, registers the devices and posts a main-looper loop that every
 * ADVERTISING_INTERVAL ms hands each unconnected device's advertisement to each registered LE scan
 * callback. When the app opens a GATT client to a registered address, the interceptor set in add
 * passes it to attach. attach publishes the device's services, wraps the app's callback so the
 * device model hears connects, writes and notification enables, and answers the connect 50 ms
 * later. The device sends notifications and disconnects back through a Link, each posted to the
 * main looper.
 */
package com.prinero.runway;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import runway.stubdevice.BleDeviceModel;

import static org.robolectric.Shadows.shadowOf;

/**
 * The radio between the app and the stand-in devices, over Robolectric's Bluetooth shadows:
 * switches Bluetooth and location on, lets each device advertise to every running LE scan, and
 * carries each GATT connection the app opens to a device (services, writes, notifications).
 */
public final class BleBench {

    /**
     * Milliseconds between two advertising rounds, as handed to postDelayed; rounds run only as
     * the main looper's clock moves on.
     */
    public static final long ADVERTISING_INTERVAL = 500;

    private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Copy-on-write so the advertising round and stop can walk the list while add or remove change
     * it.
     */
    private final List<BleDeviceModel> mDevices = new CopyOnWriteArrayList<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * Set true by start and false by stop; a round that is already running when stop is called
     * ends at its first check.
     */
    private boolean mRunning;

    private final Runnable mAdvertise = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            List<BluetoothAdapter.LeScanCallback> scans;
            try {
                // Walks a copy, so a scan started or stopped from inside onLeScan leaves the list
                // being iterated unchanged; if copying fails, this round reaches no scan.
                scans = new ArrayList<>(shadowOf(mAdapter).getLeScanCallbacks());
            } catch (RuntimeException e) {
                scans = new ArrayList<>(); // a scan started on another thread meanwhile
            }
            for (BleDeviceModel device : mDevices) {
                if (device.isConnected()) {
                    continue; // a connected peripheral stops advertising
                }
                for (BluetoothAdapter.LeScanCallback scan : scans) {
                    // Each scan gets each unconnected device once per round, with the model's RSSI
                    // and advertisement bytes as they are at that moment.
                    scan.onLeScan(mAdapter.getRemoteDevice(device.getMac()), device.getRssi(), device.advertisement());
                }
            }
            // Reposts itself, so the loop keeps going until stop removes it or mRunning is false.
            mMain.postDelayed(this, ADVERTISING_INTERVAL);
        }
    };

    /** Bluetooth and location on, the scan permission granted, the devices advertising. */
    public static BleBench start(BleDeviceModel... devices) {
        BleBench bench = new BleBench();
        shadowOf(bench.mAdapter).setEnabled(true);
        shadowOf(bench.mAdapter).setState(BluetoothAdapter.STATE_ON);
        LocationManager lm = (LocationManager) AppRunner.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Both location permissions are granted up front, because the app's LE scan needs one of
        // them.
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        for (BleDeviceModel device : devices) {
            bench.add(device);
        }
        // The flag is set before the first post; otherwise the first round would return at once
        // and never repost, and the loop would never run.
        bench.mRunning = true;
        bench.mMain.post(bench.mAdvertise);
        return bench;
    }

    /**
     * Registers a device under its MAC and names its shadow. GATT clients the app opens to that
     * address go through attach. It advertises from the next round, so adding after start also
     * works.
     */
    public void add(final BleDeviceModel device) {
        BluetoothDevice bt = mAdapter.getRemoteDevice(device.getMac());
        ShadowBluetoothDevice shadow = shadowOf(bt);
        shadow.setName(device.getName());
        shadow.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                attach(device, gatt);
            }
        });
        mDevices.add(device);
    }

    /** The device switched off or carried away: it stops advertising and drops its link. */
    public void remove(BleDeviceModel device) {
        // Removed first, so attach and its delayed connect find the device gone and leave a
        // pending connect unanswered.
        mDevices.remove(device);
        device.dropConnection();
    }

    /**
     * Ends the loop, drops every device's link and forgets all devices; afterwards no device
     * advertises or connects.
     */
    public void stop() {
        mRunning = false;
        mMain.removeCallbacks(mAdvertise);
        for (BleDeviceModel device : mDevices) {
            device.dropConnection();
        }
        mDevices.clear();
    }

    /** A GATT client the app opened: the device's table, its answers, its notifications. */
    private void attach(final BleDeviceModel device, final BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        // A device that is not connectable, or has been removed, gets no services and no callback
        // wrapper.
        if (!device.isConnectable() || !mDevices.contains(device)) {
            return; // never answers: the connect times out
        }
        // The same list is published for discovery and searched by notify, so notified
        // characteristics are the objects the app discovered.
        final List<BluetoothGattService> services = device.createServices();
        for (BluetoothGattService service : services) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                // Notification is allowed in the shadow only for characteristics that carry
                // PROPERTY_NOTIFY.
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    shadow.allowCharacteristicNotification(c);
                }
            }
        }
        // The app's own callback is kept before the wrapper below replaces it; every wrapped event
        // is forwarded to it.
        final BluetoothGattCallback app = shadow.getGattCallback();
        // UUIDs whose CCCD the app set to ENABLE_NOTIFICATION_VALUE. It is filled in
        // onDescriptorWrite and read in notify's runnable, always under its own lock.
        final Set<UUID> notifying = new HashSet<>();
        final BleDeviceModel.Link link = new BleDeviceModel.Link() {
            @Override
            public void notify(final UUID uuid, final byte[] value) {
                // Posted to the main looper, so a device may call notify from any thread. A
                // notification is dropped when its UUID is unknown, is not enabled, or the link is
                // down.
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        BluetoothGattCharacteristic c = find(services, uuid);
                        synchronized (notifying) {
                            if (c == null || !notifying.contains(uuid) || !shadow.isConnected()) {
                                return;
                            }
                        }
                        c.setValue(value);
                        // The app gets a clone, so changes the device later makes to its array
                        // don't reach the delivered value.
                        app.onCharacteristicChanged(gatt, c, value.clone());
                    }
                });
            }

            @Override
            public void disconnect() {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        // The isConnected check means repeated disconnect calls produce a single
                        // disconnection.
                        if (shadow.isConnected()) {
                            shadow.notifyDisconnection(device.getMac());
                        }
                    }
                });
            }
        };
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == android.bluetooth.BluetoothProfile.STATE_CONNECTED) {
                    // The model gets its link only on a connect and hears of a disconnect before
                    // the app does.
                    device.onConnected(link);
                } else if (newState == android.bluetooth.BluetoothProfile.STATE_DISCONNECTED) {
                    device.onDisconnected();
                }
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // A null value reaches the device as an empty array; otherwise the device gets a
                // copy taken at this moment.
                byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
                device.onWrite(c.getUuid(), value);
                app.onCharacteristicWrite(g, c, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                app.onCharacteristicRead(g, c, value, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                // Only a CCCD write of exactly ENABLE_NOTIFICATION_VALUE is recorded; any other
                // value, including disable, changes nothing here.
                if (BleDeviceModel.CLIENT_CHARACTERISTIC_CONFIG.equals(d.getUuid())
                        && Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    UUID uuid = d.getCharacteristic().getUuid();
                    synchronized (notifying) {
                        notifying.add(uuid);
                    }
                    device.onNotifyEnabled(uuid);
                }
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }
        });
        // The peripheral answers the connect request a moment later.
        mMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped if the client is already connected, was closed within the 50 ms, or the
                // device was removed meanwhile.
                if (!shadow.isConnected() && !shadow.isClosed() && mDevices.contains(device)) {
                    shadow.notifyConnection(device.getMac());
                }
            }
        }, 50);
    }

    /**
     * Returns the first service's characteristic with that UUID, or null when no service has it.
     */
    private static BluetoothGattCharacteristic find(List<BluetoothGattService> services, UUID uuid) {
        for (BluetoothGattService s : services) {
            BluetoothGattCharacteristic c = s.getCharacteristic(uuid);
            if (c != null) {
                return c;
            }
        }
        return null;
    }
}
