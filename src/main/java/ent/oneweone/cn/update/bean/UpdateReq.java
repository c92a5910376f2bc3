/*
 * Request whose endpoint is the fixed app version-upgrade path.
 */
package ent.oneweone.cn.update.bean;

import com.lib.http.bean.BaseReq;

public class UpdateReq extends BaseReq {
    @Override
    public String getUrlPath() {
        return "/v1/app/version-upgrade";
    }
}
