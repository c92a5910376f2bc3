package com.prinero.runway.bean.common;

import com.lib.entity.BaseBean;
import java.util.List;

/**
 * A page of a list reply: {lists:[...], page}.
 */
public class ApiListResp<T> extends BaseBean {

    public int page;
    private List<T> lists;

    public List<T> getLists() {
        return lists;
    }
}
