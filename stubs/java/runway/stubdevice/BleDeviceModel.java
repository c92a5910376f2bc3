// Stand-in for the Bluetooth LE devices that the app talks to (fitness machines, weight scales,
// body-fat scales), written from this project's callers: what they advertise, which GATT services
// they offer, how they answer the frames the app writes and what they notify.
package runway.stubdevice;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One peripheral: its advertised name and address, its advertisement bytes, its GATT services and
 * its side of the conversation. Whatever carries the radio (a test bench over the platform's
 * Bluetooth classes) calls {@link #onConnected}, {@link #onWrite}, {@link #onNotifyEnabled} and
 * {@link #onDisconnected}; the device answers through the {@link Link} it was given. Time on the
 * device is {@link SystemClock#uptimeMillis()}, and its own timers run on the main looper.
 */
public abstract class BleDeviceModel {

    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The connection as the device sees it.
     */
    public interface Link {
        /**
         * Sends a notification on a characteristic; dropped unless the central enabled them.
         */
        void notify(UUID characteristic, byte[] value);

        /**
         * Ends the connection from the device's side.
         */
        void disconnect();
    }

    private final String mName;
    private final String mMac;
    private int mRssi = -60;
    private Link mLink;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    protected BleDeviceModel(String name, String mac) {
        mName = name;
        mMac = mac;
    }

    public String getName() {
        return mName;
    }

    public String getMac() {
        return mMac;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    /**
     * The raw advertisement (scan record) sent now.
     */
    public abstract byte[] advertisement();

    /**
     * Whether a central may open a GATT connection. Connected devices stop advertising.
     */
    public boolean isConnectable() {
        return true;
    }

    /**
     * A fresh copy of the GATT table for one connection.
     */
    public List<BluetoothGattService> createServices() {
        return new ArrayList<>();
    }

    public synchronized boolean isConnected() {
        return mLink != null;
    }

    public synchronized void onConnected(Link link) {
        mLink = link;
    }

    public synchronized void onDisconnected() {
        mLink = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The central wrote value to a characteristic.
     */
    public void onWrite(UUID characteristic, byte[] value) {
    }

    /**
     * The central enabled notifications on a characteristic.
     */
    public void onNotifyEnabled(UUID characteristic) {
    }

    /**
     * Sends a notification if connected.
     */
    protected void send(UUID characteristic, byte[] value) {
        Link link;
        synchronized (this) {
            link = mLink;
        }
        if (link != null) {
            link.notify(characteristic, value);
        }
    }

    /**
     * Drops the current connection from the device's side.
     */
    public void dropConnection() {
        Link link;
        synchronized (this) {
            link = mLink;
        }
        if (link != null) {
            link.disconnect();
        }
    }

    protected static long now() {
        return SystemClock.uptimeMillis();
    }

    // ---------------------------------------------------------------- building blocks

    /**
     * A primary service with a notify characteristic (with its client configuration descriptor)
     * and a write characteristic; either uuid may be null.
     */
    protected static BluetoothGattService service(UUID service, UUID notify, UUID write) {
        BluetoothGattService s = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        if (notify != null) {
            BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(notify,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                    BluetoothGattCharacteristic.PERMISSION_READ);
            n.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            s.addCharacteristic(n);
        }
        if (write != null) {
            s.addCharacteristic(new BluetoothGattCharacteristic(write,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        return s;
    }

    /**
     * A scan record: flags, the manufacturer specific data (company id little endian, then data)
     * when data is not null, and the complete local name.
     */
    protected static byte[] advertisement(String name, int companyId, byte[] manufacturerData) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        if (manufacturerData != null) {
            out.write(manufacturerData.length + 3);
            out.write(0xFF);
            out.write(companyId & 0xFF);
            out.write((companyId >> 8) & 0xFF);
            out.write(manufacturerData, 0, manufacturerData.length);
        }
        if (name != null) {
            byte[] n = name.getBytes(Charset.forName("UTF-8"));
            out.write(n.length + 1);
            out.write(0x09);
            out.write(n, 0, n.length);
        }
        return out.toByteArray();
    }
}
