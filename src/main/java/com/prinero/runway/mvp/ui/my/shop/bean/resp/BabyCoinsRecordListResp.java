/*
 * Holds a single coin record with its amount, task description and creation time, all as strings.
 * Nothing here parses or formats them, so callers must convert any of them to numbers or dates
 * themselves.
 */
package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

public class BabyCoinsRecordListResp extends BaseBean {

    private String coin;
    private String task_description;
    private String create_at;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getTask_description() {
        return task_description;
    }

    public void setTask_description(String task_description) {
        this.task_description = task_description;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }
}
