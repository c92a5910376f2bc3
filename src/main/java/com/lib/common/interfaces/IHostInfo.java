/*
 * Contract HostHelper delegates to: app context, debug flag, three host strings, a cache
 * interceptor typed as Object, and a user id.
 */
package com.lib.common.interfaces;

import android.content.Context;

/**
 * 描述：信息接口类
 */

public interface IHostInfo {

    Context getAppContext();

    boolean isDebug();

    String getHost();

    String getWeatherHost();

    String getBaiKeHost();

    Object getCacheInterceptor();

    String getUserId();
}
