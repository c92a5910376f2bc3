/*
 * Lazily created single loader that keeps the parent loader's default base address; the nested
 * holder builds it on the first getInstance call.
 */
package com.lib.http.load;

import com.lib.http.common.BaseCommonRemoteLoader;

public class HttpLoader extends BaseCommonRemoteLoader {

    // 使用父类的默认地址
    private HttpLoader() {
    }

    public static HttpLoader getInstance() {
        return HOLDER.INS;
    }

    private static class HOLDER {
        static final HttpLoader INS = new HttpLoader();
    }
}
