/*
 * Status codes shared by HTTP callers, plus an isOk check that implementations answer; the
 * server-failure and empty-data codes both equal 201.
 */
package com.lib.http.interfaces;

public interface IApiCode {
    /**
     * 网络访问成功
     */
    int HTTP_CODE_SUCCES     = 200;
    int HTTP_CODE_SUCCES_1   = 1;
    /**
     * 网络访问失败
     */
    int HTTP_CODE_FAIL_SERVER = 201;
    /**
     * 服务端返回的数据为空
     */
    int HTTP_CODE_FAIL_EMPTY = 201;
    /**
     * 无网络连接
     */
    int HTTP_CODE_NETWORK_NO_CONNECTION = 203;
    boolean isOk();
}
