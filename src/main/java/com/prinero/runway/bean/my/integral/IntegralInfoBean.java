/*
 * Data holder for one entry of a task list or coin record, parsed into string fields;
 * getFinishedStauts turns the is_complete text into a boolean.
 */
package com.prinero.runway.bean.my.integral;

import android.text.TextUtils;

/**
 * 描述：任务列表,积分记录 item
 */
public class IntegralInfoBean {

    private String create_at;//积分记录  时间
    private String image;
    private String task_name;
    private String coin;//金币
    private String is_complete;//任务是否完成 0 没完成 1完成

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getIs_complete() {
        return is_complete;
    }

    public void setIs_complete(String is_complete) {
        this.is_complete = is_complete;
    }

    /**
     * Yields true only when is_complete is exactly "1"; null or empty gives false before equals is
     * reached, and any other text, such as "0" or "true", also gives false.
     */
    public boolean getFinishedStauts() {
        return TextUtils.isEmpty(is_complete) ? false : is_complete.equals("1") ? true : false;
    }


    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }
}
