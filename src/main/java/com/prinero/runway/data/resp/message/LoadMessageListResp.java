/*
 * Holds the message list of one response in info; the getter and setter pass the list reference
 * through without copying or checking it.
 */
package com.prinero.runway.data.resp.message;

import com.lib.entity.BaseBean;
import com.prinero.runway.data.bean.message.MessageBean;

import java.util.List;

public class LoadMessageListResp extends BaseBean {

    /**
     * 消息列表
     */
    private List<MessageBean> info;

    /**
     * Null when the response carried no list.
     */
    public List<MessageBean> getInfo() {
        return info;
    }

    public void setInfo(List<MessageBean> info) {
        this.info = info;
    }
}
