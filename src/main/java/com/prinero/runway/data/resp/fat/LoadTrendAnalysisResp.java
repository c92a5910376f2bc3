/*
 * Holder for a TrendAnalysisBean list in lists; nothing initializes it, so getLists returns null
 * until setLists is called.
 */
package com.prinero.runway.data.resp.fat;

import com.prinero.runway.data.bean.fat.TrendAnalysisBean;

import java.util.List;

public class LoadTrendAnalysisResp {

    private List<TrendAnalysisBean> lists;

    public List<TrendAnalysisBean> getLists() {
        return lists;
    }

    public void setLists(List<TrendAnalysisBean> lists) {
        this.lists = lists;
    }

}
