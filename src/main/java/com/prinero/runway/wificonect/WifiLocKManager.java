/*
 * Holds one Wi-Fi lock that keeps the radio in high-performance mode while held. It can also
 * switch the system Wi-Fi sleep policy to never sleep and back. The switch saves the current
 * policy in default shared preferences, so WifiRestoreDormancy can write it back later.
 */
package com.prinero.runway.wificonect;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

/**
 * @Description wifi锁管理
 */

public class WifiLocKManager {


    private WifiManager.WifiLock mWifiLock;
    private WifiManager mWifiManager;
    private Context mContext;


    public WifiLocKManager(Context mContext) {
        this.mContext = mContext;
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        creatWifiLock("WifiLocKManager", WifiManager.WIFI_MODE_FULL_HIGH_PERF);

    }

    /**
     * 创建wifi锁
     *
     * @param lcokName 锁名称
     * @param lockType 锁类型
     */
    public void creatWifiLock(String lcokName, int lockType) {
        // Replaces the current lock object, so acquire and release then act only on the new one.
        mWifiLock = mWifiManager.createWifiLock(lockType, lcokName);
    }

    /**
     * 创建wifi锁
     *
     * @param lockName 锁名称
     */
    public void creatWifiLock(String lockName) {
        mWifiLock = mWifiManager.createWifiLock(lockName);
    }

    /**
     * 锁定wifi
     */
    public void acquireWifiLock() {
        // Wi-Fi locks are reference-counted by default, so every acquire needs its own release
        // before the lock is let go; releaseWifiLock removes one count per call.
        mWifiLock.acquire();
    }

    /**
     * 解锁wifi
     */
    public void releaseWifiLock() {
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

    /**
     * set wifi sleep never
     */
    public void WifiNeverDormancy() {
        ContentResolver cr = mContext.getContentResolver();
        int value = android.provider.Settings.System.getInt(cr, "wifi_sleep_policy", Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        // Saved on every call, so a second call records the never value already written, and a
        // later restore writes never back; call this once before restoring.
        editor.putInt("wifi_sleep_policy_default", value);
        editor.commit();

        if (Settings.System.WIFI_SLEEP_POLICY_NEVER != value) {
            Settings.System.putInt(cr, "wifi_sleep_policy", Settings.System.WIFI_SLEEP_POLICY_NEVER);
        }
        System.out.println("wifi value:" + value);
    }

    /**
     * set wifi sleep restore
     */
    public void WifiRestoreDormancy() {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Falls back to the default policy when nothing was saved.
        int value = mPreferences.getInt("wifi_sleep_policy_default", Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
        //Restore the wifi sleep type.
        android.provider.Settings.System.putInt(mContext.getContentResolver(), "wifi_sleep_policy", value);
    }
}
