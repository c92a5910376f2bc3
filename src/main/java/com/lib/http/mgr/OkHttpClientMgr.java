/*
 * Keeps one OkHttpClient per integer type in a SparseArray and builds it on first request under
 * the object lock. buildClient applies shared timeouts and retry to every type, adds the host's
 * interceptor and a disk cache only for the default type, and body logging for any type in debug
 * builds. Host settings are read once at build time, so later changes in HostHelper do not reach a
 * client already built.
 */
package com.lib.http.mgr;

import android.content.Context;
import android.util.SparseArray;

import com.lib.common.host.HostHelper;
import com.lib.common.log.LogUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 描述：OkHttpClient 管理，每种 clientType 一个实例，整个进程共用
 */
public class OkHttpClientMgr {

    /**
     * 默认客户端：带宿主提供的拦截器(请求头、缓存策略)和磁盘缓存
     */
    public static final int CLIENT_TYPE_DEFAULT = 1;

    private static final long TIMEOUT_SECONDS = 15;
    /**
     * 50 MiB, 52,428,800 bytes.
     */
    private static final long CACHE_SIZE = 50 * 1024 * 1024;

    private final SparseArray<OkHttpClient> mClients = new SparseArray<>();

    private OkHttpClientMgr() {
    }

    private static class HOLDER {
        static final OkHttpClientMgr INS = new OkHttpClientMgr();
    }

    public static OkHttpClientMgr getIns() {
        return HOLDER.INS;
    }

    /**
     * 默认客户端
     */
    public OkHttpClient getClient() {
        return getClient(CLIENT_TYPE_DEFAULT);
    }

    /**
     * Built on first use and then reused. Only the default type gets the host's cache interceptor
     * (HostHelper.getCacheInterceptor, when it is an okhttp Interceptor) and the disk cache; other
     * types are plain clients with the same timeouts, for hosts that must not receive the app's
     * headers.
     */
    public synchronized OkHttpClient getClient(int clientType) {
        // Holding the lock makes two threads asking for a new type at once share one client.
        OkHttpClient client = mClients.get(clientType);
        if (client == null) {
            client = buildClient(clientType);
            mClients.put(clientType, client);
        }
        return client;
    }

    private OkHttpClient buildClient(int clientType) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        if (clientType == CLIENT_TYPE_DEFAULT) {
            Object interceptor = HostHelper.getInstance().getCacheInterceptor();
            if (interceptor instanceof Interceptor) {
                // As a network interceptor it runs only for requests that go to the network and
                // sees responses before the cache stores them.
                builder.addNetworkInterceptor((Interceptor) interceptor);
            }
            Context context = HostHelper.getInstance().getAppContext();
            // Without an app context the client has no disk cache.
            if (context != null) {
                builder.cache(new Cache(new File(context.getCacheDir(), "HttpCache"), CACHE_SIZE));
            }
        }

        if (HostHelper.getInstance().isDebug()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtils.d("OkHttp", message);
                }
            });
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // BODY level logs request and response headers and bodies.
            builder.addInterceptor(logging);
        }
        return builder.build();
    }
}
