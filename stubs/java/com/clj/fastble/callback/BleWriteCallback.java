// Stand-in for FastBle (com.clj.fastble), written from this project's callers; not the library's
// own source.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * Result of a write; data longer than one packet is written in packets of 20 bytes and each
 * written packet is reported.
 */
public abstract class BleWriteCallback {

    /**
     * @param current   number of the packet just written, from 1
     * @param total     number of packets
     * @param justWrite the bytes of that packet
     */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
