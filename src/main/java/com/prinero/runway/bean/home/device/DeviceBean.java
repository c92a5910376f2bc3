/*
 * Describes one fitness device in a device list, extending BaseBean with an id, name, logo URL,
 * type code and connection flag. The TYPE_ constants give the known type_id values for callers to
 * compare against.
 */
package com.prinero.runway.bean.home.device;

import com.lib.entity.BaseBean;

public class DeviceBean extends BaseBean {

    //type_id=5 表示未连接的设备
    public static final int TYPE_NO_DEVICE = 5;

    //type_id=1 表示跑步机
    public static final int TYPE_RUN = 1;

    //type_id=2 表示单车
    public static final int TYPE_BICYCLE = 2;

    //type_id=3 表示划船机
    public static final int TYPE_ROWING = 3;

    //type_id=6 表示椭圆机
    public static final int TYPE_ELLIPTICAL = 6;

    private int id;
    private String equip_name;
    private String logo_url;
    /**
     * Compare against the TYPE_ constants, which name the codes 1, 2, 3, 5 and 6; the setter
     * accepts any int.
     */
    private int type_id;
    private boolean connected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEquip_name() {
        return equip_name;
    }

    public void setEquip_name(String equip_name) {
        this.equip_name = equip_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
