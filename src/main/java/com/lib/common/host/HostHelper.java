/*
 * Lazily created singleton that forwards each IHostInfo query to the implementation passed to
 * init. Until init runs, or after init(null), each method returns a fallback: null for the
 * context, strings and interceptor, and false for isDebug. A later init replaces the earlier
 * implementation. The field is not volatile, so other threads get no visibility guarantee for the
 * assignment.
 */
package com.lib.common.host;

import android.content.Context;

import com.lib.common.interfaces.IHostInfo;

/**
 * 描述：中间主机通讯类
 */

public class HostHelper implements IHostInfo {

    private IHostInfo mIHostInfo = null;

    private HostHelper() {
    }

    private static class SingletonHolder {
        /**
         * Holder idiom: the JVM initializes INSTANCE on the first getInstance call, and class
         * initialization is thread-safe.
         */
        private static final HostHelper INSTANCE = new HostHelper();
    }

    public static final HostHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Accepts null, which puts every method back on its fallback value.
     */
    public void init(IHostInfo mImpl) {
        mIHostInfo = mImpl;
    }

    @Override
    public Context getAppContext() {
        if (mIHostInfo == null) return null;
        return mIHostInfo.getAppContext();
    }

    @Override
    public boolean isDebug() {
        // Returning false here makes LogUtils suppress all logcat output before init.
        if (mIHostInfo == null) return false;
        return mIHostInfo.isDebug();
    }

    @Override
    public String getHost() {
        if (mIHostInfo != null) {
            return mIHostInfo.getHost();
        }
        return null;
    }

    @Override
    public String getWeatherHost() {
        if (mIHostInfo != null) {
            return mIHostInfo.getWeatherHost();
        }
        return null;
    }

    @Override
    public String getBaiKeHost() {
        if (mIHostInfo != null) {
            return mIHostInfo.getBaiKeHost();
        }
        return null;
    }

    @Override
    public Object getCacheInterceptor() {
        if (mIHostInfo != null) {
            return mIHostInfo.getCacheInterceptor();
        }
        return null;
    }

    @Override
    public String getUserId() {
        if (mIHostInfo != null) {
            return mIHostInfo.getUserId();
        }
        return null;
    }
}
