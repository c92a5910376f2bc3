/*
 * Carries whether a Bluetooth device is connected, plus an optional type label that the
 * one-argument constructor leaves null.
 */
package com.prinero.runway.bean.event.connect;

/**
 * 是否存在已经连接的蓝牙设备
 */
public class BleConnectEvent {

    /**
     * 类型，control:控制跑步，boat：控制划船
     */
    public String type;

    public boolean isBleConnect;

    public BleConnectEvent(boolean isBleConnect) {
        this.isBleConnect = isBleConnect;
    }

    public BleConnectEvent(String type, boolean isBleConnect) {
        this.type = type;
        this.isBleConnect = isBleConnect;
    }
}
