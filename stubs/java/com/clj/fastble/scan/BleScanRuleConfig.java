// Stand-in for FastBle (com.clj.fastble), written from this project's callers; not the library's
// own source.
package com.clj.fastble.scan;

/**
 * Scan settings: an optional MAC address to look for, the scan time-out (0 or less scans until
 * cancelled) and whether scanAndConnect connects with autoConnect.
 */
public class BleScanRuleConfig {

    private String mDeviceMac = null;
    private long mScanTimeOut = 10000;
    private boolean mAutoConnect = false;

    public String getDeviceMac() {
        return mDeviceMac;
    }

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    public boolean isAutoConnect() {
        return mAutoConnect;
    }

    public static class Builder {

        private String mDeviceMac = null;
        private long mTimeOut = 10000;
        private boolean mAutoConnect = false;

        public Builder setDeviceMac(String mac) {
            this.mDeviceMac = mac;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            this.mTimeOut = timeOut;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            this.mAutoConnect = autoConnect;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.mDeviceMac = mDeviceMac;
            config.mScanTimeOut = mTimeOut;
            config.mAutoConnect = mAutoConnect;
            return config;
        }
    }
}
