package com.prinero.runway.mvp.ui.my.shop.bean.req;

import com.lib.http.utils.ObtainPath;
import com.prinero.runway.mvp.ui.my.shop.bean.request.CommonRequest;

/**
 * @description 添加收货地址
 */
@ObtainPath("添加收货地址")
public class AddAddressReq extends CommonRequest{
    /**
     * token	string	token
     * consignee_name	string	姓名
     * consignee_phone	string	电话
     * province_id	int	省份id
     * city_id	int	城市id
     * area_id	int	区县id
     * address	string	详细地址
     * is_default	string	0普通地址，1默认地址
     * */
     public String consignee_name	;
     public String consignee_phone	;
     /**
      * The ids are sent as strings although the field list gives them as int.
      */
     public String province_id	;
     public String city_id	;
     public String area_id	;
     public String address	;
     /**
      * Must be "0" for an ordinary address or "1" for the default one.
      */
     public String is_default	;


    @Override
    public String postfix() {
        // Endpoint path used for this request.
        return "address/add-delivery-address";
    }
}
