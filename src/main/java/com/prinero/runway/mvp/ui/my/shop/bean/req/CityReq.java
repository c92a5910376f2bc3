/*
 * Request for the cities of one province, identified by province_id and sent to the
 * address/city-list path.
 */
package com.prinero.runway.mvp.ui.my.shop.bean.req;

import com.lib.http.utils.ObtainPath;
import com.prinero.runway.mvp.ui.my.shop.bean.request.CommonRequest;

/**
 * @description 三级联动省份获取城市
 */
@ObtainPath("省市区三级联动 - 城市列表")
public class CityReq extends CommonRequest{
    /**
     * token	string	token
     * province_id	int	省份id
     */
    public String province_id;
    @Override
    public String postfix() {
        return "address/city-list";
    }
}
