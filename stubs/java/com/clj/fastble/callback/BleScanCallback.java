// Stand-in for FastBle (com.clj.fastble), written from this project's callers; not the library's
// own source.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Scan results, delivered on the main thread.
 */
public abstract class BleScanCallback {

    /**
     * @param success false if the scan could not start (Bluetooth off, already scanning)
     */
    public abstract void onScanStarted(boolean success);

    /**
     * Every advertisement received, repeats included. Does nothing unless overridden.
     */
    public void onLeScan(BleDevice bleDevice) {
    }

    /**
     * Each matching device, once per scan.
     */
    public abstract void onScanning(BleDevice bleDevice);

    /**
     * The scan ended (time-out or cancelScan); the list holds every device reported by onScanning.
     */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
