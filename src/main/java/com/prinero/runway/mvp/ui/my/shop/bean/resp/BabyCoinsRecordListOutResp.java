/*
 * Holds one page of coin-record results plus a remaining balance; both are kept exactly as
 * received, with the balance as a string, not a number.
 */
package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import com.lib.entity.BaseBean;

import java.util.List;

public class BabyCoinsRecordListOutResp extends BaseBean {

    private String remain_gold;
    /**
     * Stays null until set; callers reading it should handle both null and empty.
     */
    private List<BabyCoinsRecordListResp> lists;

    public String getRemain_gold() {
        return remain_gold;
    }

    public void setRemain_gold(String remain_gold) {
        this.remain_gold = remain_gold;
    }

    public List<BabyCoinsRecordListResp> getLists() {
        return lists;
    }

    public void setLists(List<BabyCoinsRecordListResp> lists) {
        this.lists = lists;
    }
}
