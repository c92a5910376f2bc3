/*
 * Gives each shop request its URL path from the postfix() that a concrete subclass must supply.
 */
package com.prinero.runway.mvp.ui.my.shop.bean.request;

import com.lib.http.bean.BaseReq;

public abstract class CommonRequest extends BaseReq {

    @Override
    public String getUrlPath() {
        // getUrlPath adds nothing to postfix(), so the subclass string is the whole path this
        // level contributes.
        return postfix();
    }

    public abstract String postfix();

}
