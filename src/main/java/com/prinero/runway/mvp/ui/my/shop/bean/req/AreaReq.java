/*
 * Request for the counties of one city, sent to the address/area-list path. city_id holds the
 * city, or the province for a directly governed county.
 */
package com.prinero.runway.mvp.ui.my.shop.bean.req;

import com.lib.http.utils.ObtainPath;
import com.prinero.runway.mvp.ui.my.shop.bean.request.CommonRequest;

/**
 * @description  三级联动城市获取区县
 */
@ObtainPath("省市区三级联动 - 区县列表")
public class AreaReq extends CommonRequest{
    /**
     * token	string	token
     * city_id	int	城市id(如果是直接辖县，则city_id就是prov_id)
     */
    public String city_id;

    @Override
    public String postfix() {
        return "address/area-list";
    }
}
