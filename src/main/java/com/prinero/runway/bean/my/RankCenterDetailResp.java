/*
 * Mutable privilege detail extending BaseBean with three text fields whose getters and setters
 * copy values unchanged.
 */
package com.prinero.runway.bean.my;

import com.lib.entity.BaseBean;

/**
 * Reply of privilegeDetail: one member privilege's icon, title and description.
 */
public class RankCenterDetailResp extends BaseBean {
    /**
     * Icon reference as received; null when the reply omits it.
     */
    private String icon;
    private String name;
    private String intro;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
