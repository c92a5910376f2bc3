package com.lib.http.bean;

import com.lib.common.host.HostHelper;
import com.lib.entity.BaseBean;

/**请求数据基本类*/
public abstract class BaseReq extends BaseBean {

    /**
     * 获取路径的相对路径
     * @return
     */
    public abstract String getUrlPath();

    /**
     * 用户ID
     */
    private String user_id = HostHelper.getInstance().getUserId();

}
