package com.prinero.runway.bean.my.statistics;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the sectioned statistics list: either a date header carrying that date's total time
 * and kcal, or a single sport record in t.
 */
public class SportStaticsAllBean extends SectionEntity<SportsStatisticsBean.DataBean> {
    private String time;
    private String cal;

    public SportStaticsAllBean(boolean isHeader, String header, String time, String cal) {
        super(isHeader, header);
        this.time = time;
        this.cal = cal;
    }

    /**
     * Record rows leave time and cal null; only headers set them.
     */
    public SportStaticsAllBean(SportsStatisticsBean.DataBean t) {
        super(t);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCal() {
        return cal;
    }

    public void setCal(String cal) {
        this.cal = cal;
    }
}
