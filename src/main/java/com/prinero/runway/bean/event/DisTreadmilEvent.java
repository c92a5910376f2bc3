/*
 * Event carrying one flag that is fixed at construction and readable only within this package.
 */
package com.prinero.runway.bean.event;

public class DisTreadmilEvent {
    boolean disWifiConnect;

    public DisTreadmilEvent(boolean disWifiConnect) {
        this.disWifiConnect = disWifiConnect;
    }
}
