/*
 * Response bean carrying one token string; the class gives a getter but no setter.
 */
package com.prinero.runway.data.resp.video;

import com.lib.entity.BaseBean;

public class LoadLiveTokenResp extends BaseBean {

    /**
     * token
     */
    private  String token;


    /**
     * 获取 token
     * @return token
     */
    public String getToken() {
        return token;
    }

}
