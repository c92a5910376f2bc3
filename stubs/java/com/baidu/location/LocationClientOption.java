/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written from this project's callers.
 */
package com.baidu.location;

/**
 * Request settings for LocationClient. This stand-in uses the location mode, scan span, GPS and
 * address settings; the others are kept but change nothing.
 */
public class LocationClientOption {

    public enum LocationMode {
        /** GPS and network. */
        Hight_Accuracy,
        /** Network only. */
        Battery_Saving,
        /** GPS only. */
        Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan = 0;
    boolean isNeedAddress = false;
    boolean isNeedLocationDescribe = false;
    boolean isNeedLocationPoiList = false;
    boolean needDeviceDirect = false;
    boolean locationNotify = false;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = false;
    boolean openGps = false;
    boolean isNeedAltitude = false;
    boolean autoNotify = false;
    int autoNotifyMinTimeMs = 0;
    int autoNotifyMinDistance = 0;
    int autoNotifyMinAccuracy = 0;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Interval between results in ms; below 1000 a single result is given. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAltitude(boolean isNeedAltitude) {
        this.isNeedAltitude = isNeedAltitude;
    }

    public void setOpenAutoNotifyMode() {
        autoNotify = true;
    }

    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int locSensitivity) {
        autoNotify = true;
        autoNotifyMinTimeMs = minTimeInterval;
        autoNotifyMinDistance = minDistance;
        autoNotifyMinAccuracy = locSensitivity;
    }
}
