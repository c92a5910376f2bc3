/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written from this project's callers.
 */
package com.baidu.location;

/** Receives the results of LocationClient. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
