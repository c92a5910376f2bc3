/*
 * Process-wide holder for one optional callback interceptor: one part of the code stores it
 * through the setter and HTTP handling code reads it back through getInstance.
 */
package com.lib.http.mgr;

import com.lib.http.interceptor.IHttpCallbackinterceptor;

public class HttpManager {
    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return HOLDER.INS;
    }

    private static class HOLDER {
        final static HttpManager INS = new HttpManager();
    }

    /**
     * Null until setHttpCallbackinterceptor runs; a later call replaces the earlier interceptor.
     */
    private IHttpCallbackinterceptor mHttpCallbackinterceptor;
    public void setHttpCallbackinterceptor(IHttpCallbackinterceptor httpCallbackinterceptor)
    {
        mHttpCallbackinterceptor = httpCallbackinterceptor;
    }
    public IHttpCallbackinterceptor getHttpCallbackinterceptor()
    {
        return mHttpCallbackinterceptor;
    }
}
