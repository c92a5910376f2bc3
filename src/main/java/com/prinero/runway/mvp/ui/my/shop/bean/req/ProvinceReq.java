/*
 * Request for the province list, the first level of the address picker. It only names the
 * address/province-list path.
 */
package com.prinero.runway.mvp.ui.my.shop.bean.req;

import com.lib.http.utils.ObtainPath;
import com.prinero.runway.mvp.ui.my.shop.bean.request.CommonRequest;

/**
 * @description 三级联动省份
 */
@ObtainPath("省市区三级联动 - 省份列表")
public class ProvinceReq extends CommonRequest{
    @Override
    public String postfix() {
        return "address/province-list";
    }
}
