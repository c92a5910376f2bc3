/*
 * Request built from impedance and weight strings for URL path createMeasureRecord. Both values
 * are fixed at construction, have no setters, and are stored unchecked, so null or empty strings
 * are kept as given.
 */
package com.prinero.runway.data.req.fat;

import com.lib.http.bean.BaseReq;

/**
 * 创建单条体脂秤数据
 */
public class CreateMeasureRecordReq extends BaseReq {

    /**
     * 阻抗
     */
    private String impedance;

    /**
     * 体重
     */
    private String weight;

    public CreateMeasureRecordReq(String impedance, String weight) {
        this.impedance = impedance;
        this.weight = weight;
    }

    @Override
    public String getUrlPath() {
        return "createMeasureRecord";
    }


}
