package com.prinero.runway.data.resp.fat;

import com.lib.entity.BaseBean;

/**
 * Result of saving waist and hip; type_name is the body type text handed to the web page.
 */
public class SaveWaistAndHipResp extends BaseBean {

    /**
     * 体型名称
     */
    private String type_name;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
