/*
 * Holds one trend-analysis point: an x value with its average and its change, all stored as
 * strings and reached only through plain getters and setters.
 */
package com.prinero.runway.data.bean.fat;

import com.lib.entity.BaseBean;

public class TrendAnalysisBean extends BaseBean {

    private String x;
    private String average;
    private String change;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }
}
