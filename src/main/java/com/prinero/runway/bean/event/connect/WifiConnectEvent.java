/*
 * Reports a Wi-Fi connection state together with a BluetoothTreadmillService reference, which both
 * constructors store as given.
 */
package com.prinero.runway.bean.event.connect;

import com.prinero.runway.service.BluetoothTreadmillService;

/**
 * wifi连接状况通知
 */
public class WifiConnectEvent {

    public boolean isWifiConnect;

    public String type;

    public BluetoothTreadmillService bluetoothTreadmillService;

    public WifiConnectEvent(boolean isWifiConnect, BluetoothTreadmillService treadmillService) {
        this.isWifiConnect = isWifiConnect;

        // Stores an empty string rather than null, so calling type.isEmpty() or type.equals(...)
        // on events built this way does not throw.
        this.type = "";
        this.bluetoothTreadmillService = treadmillService;
    }

    public WifiConnectEvent(boolean isWifiConnect, String type, BluetoothTreadmillService treadmillService) {
        this.isWifiConnect = isWifiConnect;
        this.type = type;
        this.bluetoothTreadmillService = treadmillService;
    }
}
