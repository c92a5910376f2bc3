// Stand-in for FastBle (com.clj.fastble), written from this project's callers; not the library's
// own source.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

/**
 * Scan for the first device matching the scan rule, then connect to it.
 */
public abstract class BleScanAndConnectCallback extends BleGattCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    /**
     * @param scanResult the device about to be connected, or null if none was found
     */
    public abstract void onScanFinished(BleDevice scanResult);
}
