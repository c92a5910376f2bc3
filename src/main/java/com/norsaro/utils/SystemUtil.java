package com.norsaro.utils;

import android.content.Context;

/**
 * Process-wide setup of the live-room module. Init records the app id that the device manager
 * hands to the engine; UnInit clears it. Calls are not counted, so one UnInit undoes any number
 * of Init calls.
 */
public class SystemUtil {
    private static long sAppId;

    /**
     * A null context is refused and leaves the module uninitialised.
     */
    public static synchronized void Init(Context context, long appId) {
        if (context == null) {
            Logger.LogE("SystemUtil Init error, context is null");
            return;
        }
        sAppId = appId;
        Logger.LogI("SystemUtil Init, appId:" + appId);
    }

    public static synchronized void UnInit() {
        Logger.LogI("SystemUtil UnInit");
        sAppId = 0;
    }

    /**
     * 0 until Init has run, and again after UnInit.
     */
    public static synchronized long getAppId() {
        return sAppId;
    }
}
