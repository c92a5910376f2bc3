// Stand-in for FastBle (com.clj.fastble), written from this project's callers; not the library's
// own source.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * BLE scanning, connections, writes and notifications over android.bluetooth. Every callback is
 * delivered on the main thread. Connections need a Context, so {@link #init(Application)} must run
 * first (normally in the Application's onCreate).
 */
@SuppressWarnings("deprecation")
public class BleManager {

    /**
     * Singleton that scans through the adapter's LE scan, keeps one Connection per upper-cased MAC
     * in mConnections, and runs writes and notify requests through the connected entry, passing
     * every result to the main thread. A ScanSession ends by its timeout, by cancelScan or, in
     * scanAndConnect, at the first match, and its collected list then goes to onFinished. A
     * Connection reports success only after service discovery succeeds. Writes queue per
     * connection, and each 20-byte packet waits for its write callback or a 5-second timeout
     * before the next is sent. init must run before connect, which otherwise fails at once.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Fixed at 20 here, while the library's BleManager lets callers change the packet size with
     * setSplitWriteNum.
     */
    private static final int SPLIT_WRITE_NUM = 20;
    /**
     * Fixed here, while the library sets the connect timeout with setConnectOverTime.
     */
    private static final long CONNECT_TIMEOUT = 10000;
    /**
     * Fixed for every write and notify here, while the library sets it with setOperateTimeout.
     */
    private static final long OPERATE_TIMEOUT = 5000;

    private static final String NOT_CONNECTED = "This device not connect!";

    private static class Holder {
        private static final BleManager INSTANCE = new BleManager();
    }

    public static BleManager getInstance() {
        return Holder.INSTANCE;
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> mConnections =
            Collections.synchronizedMap(new LinkedHashMap<String, Connection>());

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private BleScanRuleConfig mScanRuleConfig = new BleScanRuleConfig.Builder().build();
    private ScanSession mScanSession;

    private BleManager() {
    }

    public void init(Application app) {
        mContext = app;
        BluetoothManager bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    public BluetoothAdapter getBluetoothAdapter() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothAdapter;
    }

    /**
     * Rule for every later scan and scanAndConnect.
     */
    public void initScanRule(BleScanRuleConfig config) {
        mScanRuleConfig = config;
    }

    public BleScanState getScanSate() {
        return mScanSession != null ? BleScanState.STATE_SCANNING : BleScanState.STATE_IDLE;
    }

    // ---------------------------------------------------------------- scan

    public void scan(final BleScanCallback callback) {
        startScan(new ScanSession() {
            @Override
            void onStarted(boolean success) {
                callback.onScanStarted(success);
            }

            @Override
            void onAdvertisement(BleDevice bleDevice) {
                callback.onLeScan(bleDevice);
            }

            @Override
            void onFound(BleDevice bleDevice) {
                callback.onScanning(bleDevice);
            }

            @Override
            void onFinished(List<BleDevice> results) {
                callback.onScanFinished(results);
            }
        });
    }

    /**
     * Scans for the first device matching the scan rule and connects to it, with the rule's
     * autoConnect setting. If none is found the scan ends with null and the connect fails.
     */
    public void scanAndConnect(final BleScanAndConnectCallback callback) {
        final boolean autoConnect = mScanRuleConfig.isAutoConnect();
        startScan(new ScanSession() {
            @Override
            void onStarted(boolean success) {
                callback.onScanStarted(success);
            }

            @Override
            void onFound(BleDevice bleDevice) {
                callback.onScanning(bleDevice);
                stopScan();
            }

            @Override
            void onFinished(List<BleDevice> results) {
                BleDevice bleDevice = results.isEmpty() ? null : results.get(0);
                callback.onScanFinished(bleDevice);
                if (bleDevice == null) {
                    callback.onConnectFail(null, new BleException(BleException.ERROR_CODE_OTHER,
                            "Not Found Device Exception Occurred!"));
                } else {
                    connect(bleDevice, autoConnect, callback);
                }
            }
        });
    }

    public void cancelScan() {
        stopScan();
    }

    private void startScan(final ScanSession session) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        boolean started = false;
        if (mScanSession == null && adapter != null && adapter.isEnabled()) {
            try {
                started = adapter.startLeScan(session);
            } catch (SecurityException e) {
                started = false;
            }
        }
        if (!started) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    session.onStarted(false);
                }
            });
            return;
        }
        mScanSession = session;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                session.onStarted(true);
            }
        });
        long timeOut = mScanRuleConfig.getScanTimeOut();
        if (timeOut > 0) {
            session.mTimeout = new Runnable() {
                @Override
                public void run() {
                    if (mScanSession == session) {
                        stopScan();
                    }
                }
            };
            mMainHandler.postDelayed(session.mTimeout, timeOut);
        }
    }

    private void stopScan() {
        final ScanSession session = mScanSession;
        if (session == null) {
            return;
        }
        mScanSession = null;
        if (session.mTimeout != null) {
            mMainHandler.removeCallbacks(session.mTimeout);
        }
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter != null) {
            try {
                adapter.stopLeScan(session);
            } catch (SecurityException ignored) {
                // The scan stops with the process anyway; the session is already detached.
            }
        }
        final List<BleDevice> results = new ArrayList<>(session.mResults);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                session.onFinished(results);
            }
        });
    }

    private void onScanResult(ScanSession session, BluetoothDevice device, byte[] scanRecord) {
        if (mScanSession != session) {
            return;
        }
        String mac = session.mMac;
        // Only the MAC from the scan rule filters results here; the library's scan rule can also
        // match device names and service UUIDs, which this code does not check.
        if (mac != null && mac.length() > 0 && !mac.equalsIgnoreCase(device.getAddress())) {
            return;
        }
        BleDevice bleDevice = new BleDevice(device, scanRecord);
        session.onAdvertisement(bleDevice);
        for (BleDevice known : session.mResults) {
            if (known.getDevice().equals(device)) {
                return;
            }
        }
        session.mResults.add(bleDevice);
        session.onFound(bleDevice);
    }

    /**
     * One running scan; results outside the scan rule are dropped.
     */
    private abstract class ScanSession implements BluetoothAdapter.LeScanCallback {
        final String mMac = mScanRuleConfig.getDeviceMac();
        final List<BleDevice> mResults = new ArrayList<>();
        Runnable mTimeout;

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, final byte[] scanRecord) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onScanResult(ScanSession.this, device, scanRecord);
                }
            });
        }

        abstract void onStarted(boolean success);

        void onAdvertisement(BleDevice bleDevice) {
        }

        abstract void onFound(BleDevice bleDevice);

        abstract void onFinished(List<BleDevice> results);
    }

    // ---------------------------------------------------------------- connect

    /**
     * Connects directly (autoConnect false) and discovers the services before reporting success.
     */
    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback bleGattCallback) {
        return connect(bleDevice, false, bleGattCallback);
    }

    private BluetoothGatt connect(final BleDevice bleDevice, boolean autoConnect, final BleGattCallback callback) {
        if (bleDevice == null || bleDevice.getDevice() == null) {
            failConnect(callback, bleDevice, "Not Found Device Exception Occurred!");
            return null;
        }
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            failConnect(callback, bleDevice, "Bluetooth not enable!");
            return null;
        }
        if (mContext == null) {
            failConnect(callback, bleDevice, "BleManager.init(Application) has not been called");
            return null;
        }
        String key = key(bleDevice.getMac());
        Connection old = mConnections.get(key);
        if (old != null && old.mConnected) {
            // Already connected: the new callback takes over and is told at once.
            old.mCallback = callback;
            final BluetoothGatt gatt = old.mGatt;
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onStartConnect();
                    callback.onConnectSuccess(bleDevice, gatt, BluetoothGatt.GATT_SUCCESS);
                }
            });
            return gatt;
        }
        if (old != null) {
            old.close(null);
        }

        final Connection connection = new Connection(bleDevice, callback);
        mConnections.put(key, connection);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStartConnect();
            }
        });
        BluetoothDevice device = bleDevice.getDevice();
        BluetoothGatt gatt;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(mContext, autoConnect, connection, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(mContext, autoConnect, connection);
        }
        if (gatt == null) {
            connection.fail(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! connectGatt returned null"));
            return null;
        }
        connection.mGatt = gatt;
        mMainHandler.postDelayed(connection.mConnectTimeout, CONNECT_TIMEOUT);
        return gatt;
    }

    private void failConnect(final BleGattCallback callback, final BleDevice bleDevice, String description) {
        final BleException exception = new BleException(BleException.ERROR_CODE_OTHER, description);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onConnectFail(bleDevice, exception);
            }
        });
    }

    public boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && isConnected(bleDevice.getMac());
    }

    public boolean isConnected(String mac) {
        if (mac == null) {
            return false;
        }
        Connection connection = mConnections.get(key(mac));
        return connection != null && connection.mConnected;
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Connection connection : connections()) {
            if (connection.mConnected) {
                devices.add(connection.mBleDevice);
            }
        }
        return devices;
    }

    /**
     * Drops the connection at once (isConnected turns false); the callback then gets
     * onDisConnected with isActiveDisConnected true, or onConnectFail if it was still connecting.
     */
    public void disconnect(BleDevice bleDevice) {
        if (bleDevice == null || bleDevice.getMac() == null) {
            return;
        }
        Connection connection = mConnections.remove(key(bleDevice.getMac()));
        if (connection == null) {
            return;
        }
        connection.mActiveDisconnect = true;
        if (connection.mConnected) {
            connection.mGatt.disconnect();
        } else {
            connection.fail(new BleException(BleException.ERROR_CODE_OTHER, "Connect cancelled by disconnect"));
        }
    }

    public void disconnectAllDevice() {
        for (Connection connection : connections()) {
            disconnect(connection.mBleDevice);
        }
    }

    // ---------------------------------------------------------------- write / notify

    /**
     * Writes data to a characteristic, in packets of 20 bytes; writes to one device run one after
     * another.
     */
    public void write(BleDevice bleDevice, String uuid_service, String uuid_write, byte[] data,
                      final BleWriteCallback callback) {
        if (data == null || data.length == 0) {
            failWrite(callback, new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty"));
            return;
        }
        Connection connection = connectedConnection(bleDevice);
        if (connection == null) {
            failWrite(callback, new BleException(BleException.ERROR_CODE_OTHER, NOT_CONNECTED));
            return;
        }
        BluetoothGattCharacteristic characteristic = connection.findCharacteristic(uuid_service, uuid_write);
        if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            failWrite(callback, new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        // Data is always split and each packet waits for the previous one's callback; the
        // library's write also has overloads that turn splitting off, send without waiting, or
        // wait a set interval between packets.
        List<byte[]> packets = new ArrayList<>();
        for (int start = 0; start < data.length; start += SPLIT_WRITE_NUM) {
            packets.add(Arrays.copyOfRange(data, start, Math.min(data.length, start + SPLIT_WRITE_NUM)));
        }
        connection.enqueueWrite(new WriteOperation(characteristic, packets, callback));
    }

    private void failWrite(final BleWriteCallback callback, final BleException exception) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onWriteFailure(exception);
            }
        });
    }

    /**
     * Turns on notifications of a characteristic by writing its client configuration descriptor
     * (00002902-...).
     */
    public void notify(BleDevice bleDevice, String uuid_service, String uuid_notify, final BleNotifyCallback callback) {
        Connection connection = connectedConnection(bleDevice);
        if (connection == null) {
            failNotify(callback, new BleException(BleException.ERROR_CODE_OTHER, NOT_CONNECTED));
            return;
        }
        BluetoothGattCharacteristic characteristic = connection.findCharacteristic(uuid_service, uuid_notify);
        if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            failNotify(callback, new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        connection.enableNotify(characteristic, callback);
    }

    private void failNotify(final BleNotifyCallback callback, final BleException exception) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onNotifyFailure(exception);
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    private Connection connectedConnection(BleDevice bleDevice) {
        if (bleDevice == null || bleDevice.getMac() == null) {
            return null;
        }
        Connection connection = mConnections.get(key(bleDevice.getMac()));
        return connection != null && connection.mConnected ? connection : null;
    }

    private List<Connection> connections() {
        synchronized (mConnections) {
            return new ArrayList<>(mConnections.values());
        }
    }

    private static String key(String mac) {
        return mac.toUpperCase(Locale.US);
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    private static class WriteOperation {
        final BluetoothGattCharacteristic mCharacteristic;
        final List<byte[]> mPackets;
        final BleWriteCallback mCallback;
        int mIndex = 0;
        Runnable mTimeout;

        WriteOperation(BluetoothGattCharacteristic characteristic, List<byte[]> packets, BleWriteCallback callback) {
            mCharacteristic = characteristic;
            mPackets = packets;
            mCallback = callback;
        }
    }

    private static class NotifyOperation {
        final UUID mCharacteristicUuid;
        final BleNotifyCallback mCallback;
        Runnable mTimeout;

        NotifyOperation(UUID characteristicUuid, BleNotifyCallback callback) {
            mCharacteristicUuid = characteristicUuid;
            mCallback = callback;
        }
    }

    /**
     * One GATT connection. The framework calls it on a binder thread; every event is handed to
     * the main thread before any state changes.
     */
    private class Connection extends BluetoothGattCallback {

        final BleDevice mBleDevice;
        BleGattCallback mCallback;
        BluetoothGatt mGatt;
        boolean mConnected = false;
        boolean mActiveDisconnect = false;
        boolean mClosed = false;

        private WriteOperation mWrite;
        private final ArrayDeque<WriteOperation> mWriteQueue = new ArrayDeque<>();
        private NotifyOperation mNotify;
        private final Map<UUID, BleNotifyCallback> mNotifyCallbacks = new HashMap<>();

        final Runnable mConnectTimeout = new Runnable() {
            @Override
            public void run() {
                if (!mConnected && !mClosed) {
                    if (mGatt != null) {
                        mGatt.disconnect();
                    }
                    fail(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                }
            }
        };

        Connection(BleDevice bleDevice, BleGattCallback callback) {
            mBleDevice = bleDevice;
            mCallback = callback;
        }

        // -------- framework callbacks (any thread)

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleConnectionState(gatt, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleServicesDiscovered(gatt, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            final UUID uuid = characteristic.getUuid();
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleWrite(uuid, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            if (!CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                return;
            }
            final UUID uuid = descriptor.getCharacteristic().getUuid();
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleNotifyEnabled(uuid, status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            postChanged(characteristic.getUuid(), value == null ? new byte[0] : value.clone());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            postChanged(characteristic.getUuid(), value.clone());
        }

        private void postChanged(final UUID uuid, final byte[] value) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback callback = mNotifyCallbacks.get(uuid);
                    if (!mClosed && callback != null) {
                        callback.onCharacteristicChanged(value);
                    }
                }
            });
        }

        // -------- main thread

        private void handleConnectionState(BluetoothGatt gatt, int status, int newState) {
            if (mClosed) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                if (!mConnected && !gatt.discoverServices()) {
                    gatt.disconnect();
                    fail(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! discoverServices failed"));
                }
                return;
            }
            if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                if (mConnected) {
                    close(new BleException(BleException.ERROR_CODE_OTHER, NOT_CONNECTED));
                    mCallback.onDisConnected(mActiveDisconnect, mBleDevice, gatt, status);
                } else {
                    fail(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status=" + status));
                }
            }
        }

        private void handleServicesDiscovered(BluetoothGatt gatt, int status) {
            if (mClosed || mConnected) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mMainHandler.removeCallbacks(mConnectTimeout);
                mConnected = true;
                mCallback.onConnectSuccess(mBleDevice, gatt, status);
            } else {
                gatt.disconnect();
                fail(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status=" + status));
            }
        }

        /**
         * Ends a connection that never completed and reports it to the callback.
         */
        void fail(BleException exception) {
            if (mClosed) {
                return;
            }
            close(exception);
            mCallback.onConnectFail(mBleDevice, exception);
        }

        /**
         * Releases the GATT client; pending writes and notify requests fail with pendingError
         * (none are reported when it is null).
         */
        void close(BleException pendingError) {
            mClosed = true;
            mConnected = false;
            mMainHandler.removeCallbacks(mConnectTimeout);
            synchronized (mConnections) {
                String key = key(mBleDevice.getMac());
                if (mConnections.get(key) == this) {
                    mConnections.remove(key);
                }
            }
            if (mGatt != null) {
                mGatt.close();
            }
            List<WriteOperation> writes = new ArrayList<>();
            if (mWrite != null) {
                mMainHandler.removeCallbacks(mWrite.mTimeout);
                writes.add(mWrite);
                mWrite = null;
            }
            writes.addAll(mWriteQueue);
            mWriteQueue.clear();
            NotifyOperation notify = mNotify;
            mNotify = null;
            if (notify != null) {
                mMainHandler.removeCallbacks(notify.mTimeout);
            }
            mNotifyCallbacks.clear();
            if (pendingError == null) {
                return;
            }
            for (WriteOperation write : writes) {
                write.mCallback.onWriteFailure(pendingError);
            }
            if (notify != null) {
                notify.mCallback.onNotifyFailure(pendingError);
            }
        }

        BluetoothGattCharacteristic findCharacteristic(String serviceUuid, String characteristicUuid) {
            if (serviceUuid == null || characteristicUuid == null || mGatt == null) {
                return null;
            }
            try {
                BluetoothGattService service = mGatt.getService(UUID.fromString(serviceUuid));
                return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        void enqueueWrite(WriteOperation operation) {
            mWriteQueue.add(operation);
            if (mWrite == null) {
                startNextWrite();
            }
        }

        private void startNextWrite() {
            if (mWrite != null || mClosed) {
                return;
            }
            mWrite = mWriteQueue.poll();
            if (mWrite != null) {
                writePacket(mWrite);
            }
        }

        private void writePacket(final WriteOperation operation) {
            operation.mCharacteristic.setValue(operation.mPackets.get(operation.mIndex));
            if (!mGatt.writeCharacteristic(operation.mCharacteristic)) {
                finishWrite(operation, new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
                return;
            }
            operation.mTimeout = new Runnable() {
                @Override
                public void run() {
                    if (mWrite == operation) {
                        finishWrite(operation, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                    }
                }
            };
            mMainHandler.postDelayed(operation.mTimeout, OPERATE_TIMEOUT);
        }

        private void handleWrite(UUID uuid, int status) {
            WriteOperation operation = mWrite;
            if (mClosed || operation == null || !operation.mCharacteristic.getUuid().equals(uuid)) {
                return;
            }
            mMainHandler.removeCallbacks(operation.mTimeout);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                finishWrite(operation, new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status=" + status));
                return;
            }
            int total = operation.mPackets.size();
            byte[] packet = operation.mPackets.get(operation.mIndex);
            operation.mIndex++;
            boolean done = operation.mIndex >= total;
            if (done) {
                mWrite = null;
            }
            operation.mCallback.onWriteSuccess(operation.mIndex, total, packet);
            if (mClosed) {
                return;
            }
            if (done) {
                startNextWrite();
            } else {
                writePacket(operation);
            }
        }

        private void finishWrite(WriteOperation operation, BleException error) {
            if (mWrite == operation) {
                mWrite = null;
            }
            operation.mCallback.onWriteFailure(error);
            startNextWrite();
        }

        void enableNotify(BluetoothGattCharacteristic characteristic, final BleNotifyCallback callback) {
            final UUID uuid = characteristic.getUuid();
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (!mGatt.setCharacteristicNotification(characteristic, true) || descriptor == null) {
                failNotify(callback, new BleException(BleException.ERROR_CODE_OTHER,
                        descriptor == null ? "descriptor equals null" : "gatt setCharacteristicNotification fail"));
                return;
            }
            mNotifyCallbacks.put(uuid, callback);
            final NotifyOperation operation = new NotifyOperation(uuid, callback);
            mNotify = operation;
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!mGatt.writeDescriptor(descriptor)) {
                mNotify = null;
                mNotifyCallbacks.remove(uuid);
                failNotify(callback, new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
                return;
            }
            operation.mTimeout = new Runnable() {
                @Override
                public void run() {
                    if (mNotify == operation) {
                        mNotify = null;
                        mNotifyCallbacks.remove(uuid);
                        callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                    }
                }
            };
            mMainHandler.postDelayed(operation.mTimeout, OPERATE_TIMEOUT);
        }

        private void handleNotifyEnabled(UUID characteristicUuid, int status) {
            NotifyOperation operation = mNotify;
            if (mClosed || operation == null || !operation.mCharacteristicUuid.equals(characteristicUuid)) {
                return;
            }
            mNotify = null;
            mMainHandler.removeCallbacks(operation.mTimeout);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                operation.mCallback.onNotifySuccess();
            } else {
                mNotifyCallbacks.remove(characteristicUuid);
                operation.mCallback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT,
                        "Gatt Exception Occurred! status=" + status));
            }
        }
    }
}
