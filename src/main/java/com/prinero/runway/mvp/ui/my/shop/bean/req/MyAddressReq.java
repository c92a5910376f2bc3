/*
 * Request for the current user's delivery addresses. It adds no fields and only names the
 * address/delivery-address-list path.
 */
package com.prinero.runway.mvp.ui.my.shop.bean.req;

import com.lib.http.utils.ObtainPath;
import com.prinero.runway.mvp.ui.my.shop.bean.request.CommonRequest;

/**
 * @description 获取该用户的收货地址列表
 */
@ObtainPath("获取用户的收货地址列表")
public class MyAddressReq extends CommonRequest{

    @Override
    public String postfix() {
        return "address/delivery-address-list";
    }
}
