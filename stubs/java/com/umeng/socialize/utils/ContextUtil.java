// Stand-in for the Umeng Share SDK (com.umeng.socialize), written from this project's callers.
package com.umeng.socialize.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Holds the application context the share SDK was started with. Before any share object has
 * handed one in, the running application is used.
 */
public class ContextUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        if (sContext == null) {
            sContext = Utils.getApp();
        }
        return sContext;
    }
}
