// Stand-in for FastBle (com.clj.fastble), written from this project's callers; not the library's
// own source.
package com.clj.fastble.exception;

import java.io.Serializable;

/**
 * Why a BLE operation failed: a code (timeout, GATT status, other) and a description.
 */
public class BleException implements Serializable {

    /**
     * The device did not answer in time.
     */
    public static final int ERROR_CODE_TIMEOUT = 100;
    /**
     * The GATT layer reported a non-success status.
     */
    public static final int ERROR_CODE_GATT = 101;
    /**
     * Any other failure, e.g. the device is not connected or the characteristic is missing.
     */
    public static final int ERROR_CODE_OTHER = 102;

    private int code;
    private String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
