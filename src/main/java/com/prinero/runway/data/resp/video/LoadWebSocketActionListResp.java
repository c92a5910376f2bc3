/*
 * Response bean wrapping one list of action entries; the getter returns the stored list itself,
 * null until the field is assigned.
 */
package com.prinero.runway.data.resp.video;

import com.lib.entity.BaseBean;
import com.prinero.runway.data.bean.socket.WebSocketActionBean;

import java.util.List;

public class LoadWebSocketActionListResp extends BaseBean {

    /**
     * 返回 获取的消息列表
     */
    private List<WebSocketActionBean> lists;

    /**
     * 返回 获取的消息列表
     * @return 获取的消息列表
     */
    public List<WebSocketActionBean> getLists() {
        return lists;
    }

}
