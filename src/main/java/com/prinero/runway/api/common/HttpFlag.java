/*
 * Shared status codes: string codes for network, unknown and HTTP-status failures (400 to 500
 * reuse HTTP numbers), plus an int marking a successful request.
 */
package com.prinero.runway.api.common;

public class HttpFlag {


    public final static String NETERROR = "1000";         //网络错误
    public final static String UNKONWERROR = "1001";      //未知错误
    public final static String AUTH_ERROR = "401";        //授权失败错误
    public final static String PARAMS_ERROR = "400";      //请求错误
    public final static String SERVER_ERROR = "500";      //服务器错误
    public final static String FORBIDDEN_ERROR = "403";   //拒绝访问
    public final static String NOT_FOUND_ERROR = "404";   //接口未找到

    public final static int SUCCESS = 1;            //请求正常

}
