package com.prinero.runway.data.bean.fat;

import com.lib.entity.BaseBean;

import java.util.List;

/**
 * One body-fat scale measurement. The history list arrives grouped: each group carries its time
 * (the month) and its records in data. The history screen flattens the groups into title rows
 * (built with the time constructor, isTitle true) followed by record rows.
 */
public class FatScaleMeasureBean extends BaseBean {

    /**
     * 测量记录ID
     */
    private int record_id;
    /**
     * 测量时间, e.g. "08:30"
     */
    private String record_time;
    /**
     * 体重(kg)
     */
    private String weight;
    /**
     * 体脂率(%)
     */
    private String fat;
    /**
     * 测量日期
     */
    private String create_date;
    /**
     * 分组时间, e.g. "2024-05"
     */
    private String time;
    /**
     * 分组内的测量记录
     */
    private List<FatScaleMeasureBean> data;

    /**
     * Set only on the title rows the history list builds; never part of the server data.
     */
    private boolean isTitle;

    public FatScaleMeasureBean() {
    }

    /**
     * A title row showing the group time.
     */
    public FatScaleMeasureBean(String time) {
        this.time = time;
        this.isTitle = true;
    }

    /**
     * A record row; data and time stay null.
     */
    public FatScaleMeasureBean(int record_id, String record_time, String weight, String fat, String create_date) {
        this.record_id = record_id;
        this.record_time = record_time;
        this.weight = weight;
        this.fat = fat;
        this.create_date = create_date;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<FatScaleMeasureBean> getData() {
        return data;
    }

    public void setData(List<FatScaleMeasureBean> data) {
        this.data = data;
    }
}
