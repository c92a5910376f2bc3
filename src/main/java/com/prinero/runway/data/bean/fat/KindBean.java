package com.prinero.runway.data.bean.fat;

import com.lib.entity.BaseBean;

/**
 * One chart kind of the body-fat trend analysis (体重, 体脂率 ...). kind_id is the value sent as
 * kind_id when loading the trend data.
 */
public class KindBean extends BaseBean {

    private int kind_id;
    private String kind_name;

    public int getKind_id() {
        return kind_id;
    }

    public void setKind_id(int kind_id) {
        this.kind_id = kind_id;
    }

    public String getKind_name() {
        return kind_name;
    }

    public void setKind_name(String kind_name) {
        this.kind_name = kind_name;
    }
}
