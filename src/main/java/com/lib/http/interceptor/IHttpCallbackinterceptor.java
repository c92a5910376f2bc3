package com.lib.http.interceptor;

/**
 * Registered through HttpManager, which holds only one interceptor at a time.
 */
public interface IHttpCallbackinterceptor
{
    /**
     * 在业务做出对应处理之前，针对http返回的结果做出变更
     * @param respCode
     * @param orgClass
     * @return 返回true时，业务处理方法将不再执行
     */
    public boolean onIntercepter(int respCode,String orgClass);
}
