/*
 * Builds the request for the equipment list endpoint, carrying the int type given to the
 * constructor, while getUrlPath supplies the fixed path.
 */
package com.prinero.runway.bean.home.device;

import com.lib.http.bean.BaseReq;

public class DeviceListReq extends BaseReq {

    public DeviceListReq(int type) {
        this.type = type;
    }

    private int type;

    @Override
    public String getUrlPath() {
        return "/api/app/equipmentLists";
    }
}
