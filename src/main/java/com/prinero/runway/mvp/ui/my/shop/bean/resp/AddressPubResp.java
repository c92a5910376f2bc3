package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

/**
 * desc   : 省/市/区选项 (addressOption)
 */
public class AddressPubResp extends BaseBean {

    /**
     * One region option. city_code is the region's own code, which is sent back as city_code to
     * load the next level down; area_name is the text shown on the wheel.
     */
    private String city_code;
    private String area_name;

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
