/*
 * Field-free request whose only behavior is naming the config path.
 */
package com.prinero.runway.data.req.system;

import com.lib.http.bean.BaseReq;

public class ConfigReq extends BaseReq {

    @Override
    public String getUrlPath() {
        return "config";
    }

}
