/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written from this project's callers.
 */
package com.baidu.location;

/**
 * One location result. city is empty when no position or no address is known.
 */
public class BDLocation {

    private final String city;

    BDLocation(String city) {
        this.city = city == null ? "" : city;
    }

    public String getCity() {
        return city;
    }
}
