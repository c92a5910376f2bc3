/*
 * Groups a list of MessageBean entries with a total count and the page number.
 */
package com.prinero.runway.bean.message;

import java.util.List;

public class MessageSetBean {
    //总信息条数
    public int cnt;
    //当前页数
    public int page;

    public List<MessageBean> info;
}
