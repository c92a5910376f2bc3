/*
 * Stand-in for the Lelink casting SDK (com.hpplay.sdk.source), written from this project's
 * callers. Describes one receiver (TV) found while browsing.
 */
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {

    private final String uid;
    private final String name;

    public LelinkServiceInfo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "LelinkServiceInfo{uid=" + uid + ", name=" + name + "}";
    }
}
