// Stand-in for FastBle (com.clj.fastble), written from this project's callers; not the library's
// own source.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * Notifications of one characteristic.
 */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    /**
     * A notification arrived with the characteristic's new value.
     */
    public abstract void onCharacteristicChanged(byte[] data);
}
