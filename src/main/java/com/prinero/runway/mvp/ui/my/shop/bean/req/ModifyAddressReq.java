package com.prinero.runway.mvp.ui.my.shop.bean.req;

import com.lib.http.utils.ObtainPath;
import com.prinero.runway.mvp.ui.my.shop.bean.request.CommonRequest;

/**
 * @description 修改地址
 */
@ObtainPath("修改收货地址内容")
public class ModifyAddressReq extends CommonRequest{
    /**
     * token	string	用户ID
     * address_id	int	address_id
     * consignee_name	string	姓名
     * consignee_phone	string	电话
     * province_id	int	省份id
     * city_id	int	城市id
     * area_id	int	区县id
     * address	string	详细地址
     * is_default	string	0普通地址，1默认地址
     *
     */
     public String address_id;
     public String consignee_name;
     public String consignee_phone;
     public String province_id;
     public String city_id;
     public String area_id;
     public String address;
     /**
      * Must be "0" for an ordinary address or "1" to make it the default.
      */
     public String is_default;
    @Override
    public String postfix() {
        // address_id picks which stored address is changed; the other fields carry its new
        // content.
        return "address/save-delivery-address";
    }
}
