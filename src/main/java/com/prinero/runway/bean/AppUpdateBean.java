/*
 * Data holder with an id, a type, an Android version as a number, an APK address, an iOS version
 * kept as text and an add time, each with a plain getter and setter.
 */
package com.prinero.runway.bean;

public class AppUpdateBean {

    private int id;
    private int type;
    /**
     * The Android version is an int while ios_version is a String, so the two platform versions
     * cannot be compared in the same way.
     */
    private int android_version;
    private String apk_url;
    private String ios_version;
    /**
     * Held as an int, which fits whole values up to 2147483647; this class fixes no unit.
     */
    private int add_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(int android_version) {
        this.android_version = android_version;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public String getIos_version() {
        return ios_version;
    }

    public void setIos_version(String ios_version) {
        this.ios_version = ios_version;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }
}
