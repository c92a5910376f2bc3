/*
 * Wraps one dim-screen wake lock per instance, which keeps the screen on at low brightness and the
 * CPU running while it is held.
 */
package com.prinero.runway.wificonect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

/**
 * @Description 电源管理,保持CPU运行
 */

public class PowerLockManager {

    private PowerManager pm;
    private PowerManager.WakeLock wl;
    private Context mContext;

    @SuppressLint("InvalidWakeLockTag")
    public PowerLockManager(Context mContext) {
        this.mContext = mContext;
        pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                "MyWakeLock");
    }

    /**
     * 点亮屏幕
     */
    public void acquireWakeLock() {

        // Uses a ten-minute timeout (600000 ms), after which the system lets the lock go even if
        // release is never called.
        wl.acquire(10 * 60 * 1000L /*10 minutes*/);
    }

    /**
     * 释放亮屏锁
     */
    public void releaseWakeLock() {
        // The isHeld check avoids releasing a lock the timeout has already freed, which the
        // platform rejects with an exception.
        if (wl.isHeld()) {
            wl.release();
        }
    }

}
