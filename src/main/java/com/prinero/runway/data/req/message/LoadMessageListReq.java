/*
 * Paged request for msgList: the page goes to BasePageReq, and msg_type is stored unchecked, with
 * the two TYPE constants as its declared values.
 */
package com.prinero.runway.data.req.message;

import com.lib.http.bean.BasePageReq;

public class LoadMessageListReq extends BasePageReq {
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_COMMENT = 2;

    private int msg_type;

    public LoadMessageListReq(int page, int msg_type) {
        super(page);
        this.msg_type = msg_type;
    }

    @Override
    public String getUrlPath() {
        return "msgList";
    }

}
