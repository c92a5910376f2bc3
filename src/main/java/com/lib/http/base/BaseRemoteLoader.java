/*
 * Builds a Retrofit proxy of the given API interface once per instance and keeps it for
 * subclasses. Each protected constructor fills in the default host or client type and delegates to
 * the private one. The private constructor wires in a Gson converter with a fixed date pattern,
 * the RxJava2 call adapter and an OkHttp client picked by type.
 */
package com.lib.http.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lib.common.host.HostHelper;
import com.lib.http.mgr.OkHttpClientMgr;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseRemoteLoader<T> {

    /**
     * Read once when the class is initialized; every default-host constructor reuses that value.
     */
    private static final String BASE_URL = HostHelper.getInstance().getHost();

    /**
     * 存储api代理
     */
    protected T mServiceApi = null;

    /**
     * 私有的获取实例，实例化Retrofit
     * @param clazz
     * @param host
     * @param clientType
     */
    private BaseRemoteLoader(Class<T> clazz, String host, int clientType) {
        // Date fields are written and parsed in this pattern, with no time zone part.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // Retrofit rejects a base URL whose path does not end with a slash.
        mServiceApi = new Retrofit.Builder().baseUrl(host)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())// 支持RxJava
                .addConverterFactory(GsonConverterFactory.create( gson))// 使用gson解析json
                .client(OkHttpClientMgr.getIns().getClient(clientType))
                .build().create(clazz);
    }

    /**
     * 构造方法
     * @param clazz
     */
    protected BaseRemoteLoader(Class<T> clazz) {
        this(clazz, BASE_URL, OkHttpClientMgr.CLIENT_TYPE_DEFAULT);
    }

    /**
     * 构造方法
     * @param clazz
     * @param host
     */
    protected BaseRemoteLoader(Class<T> clazz, String host) {
        this(clazz, host, OkHttpClientMgr.CLIENT_TYPE_DEFAULT);
    }

    /**
     * 构造方法
     * @param clazz
     * @param clientType
     */
    protected BaseRemoteLoader(Class<T> clazz, int clientType) {
        this(clazz, BASE_URL, clientType);
    }

    /**
     * 获取实例
     * 
     * @return 返回接口类的代理实例
     */
    protected T getServiceApi() {
        return mServiceApi;
    }

}
