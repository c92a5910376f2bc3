// Stand-in for FastBle (com.clj.fastble), written from this project's callers; not the library's
// own source.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * A device seen in a scan (or connected), with the advertisement it was seen with.
 */
public class BleDevice {

    private final BluetoothDevice mDevice;
    private final byte[] mScanRecord;

    public BleDevice(BluetoothDevice device, byte[] scanRecord) {
        mDevice = device;
        mScanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * The advertised name, or null if the device has none.
     */
    public String getName() {
        return mDevice != null ? mDevice.getName() : null;
    }

    /**
     * The MAC address, e.g. "AA:BB:CC:DD:EE:FF".
     */
    public String getMac() {
        return mDevice != null ? mDevice.getAddress() : null;
    }

    /**
     * Raw advertisement bytes of the scan result this device came from.
     */
    public byte[] getScanRecord() {
        return mScanRecord;
    }
}
