/*
 * Groups filter options under one key and joins the keys of the selected options into a
 * comma-separated string.
 */
package com.prinero.runway.bean.college.course;

import android.text.TextUtils;

import java.util.List;

public class QueryConditionItemBean {
    public int index;
    public String title;
    public String key;
    public List<QueryConditionBean> value;

    /**
     * Returns null when value is null or empty, but an empty string when no option is selected.
     * For example, selected keys a and c with b unselected give "a,c".
     */
    public String getFilterResultData(){
        if (value != null && !value.isEmpty()){
            boolean hasFilterData = false;
            StringBuilder builder = new StringBuilder();
            for (QueryConditionBean queryConditionBean : value){
                if (queryConditionBean != null && queryConditionBean.selected
                        && !TextUtils.isEmpty(queryConditionBean.key)){
                    // The flag places a comma before every key except the first, so there is no
                    // leading or trailing comma.
                    if (hasFilterData){
                        builder.append(",");
                    }else {
                        hasFilterData = true;
                    }
                    builder.append(queryConditionBean.key);
                }
            }
            return builder.toString();
        }else {
            return null;
        }
    }
}
