// Stand-in for FastBle (com.clj.fastble), written from this project's callers; not the library's
// own source.
package com.clj.fastble.data;

/**
 * Whether BleManager is scanning; getCode() is 1 while a scan runs.
 */
public enum BleScanState {

    STATE_IDLE(-1),
    STATE_SCANNING(0x01);

    private final int code;

    BleScanState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
