/*
 * Request for lossFatApply that bundles a user id, a lossfat id, four answers and a WeChat number,
 * all strings set once.
 */
package com.prinero.runway.data.req.substractfat;

import com.lib.http.bean.BaseReq;

public class SFCDEnterForReq extends BaseReq {

    private String user_id;

    private String lossfat_id;

    private String answer_1;

    private String answer_2;

    private String answer_3;

    private String answer_4;

    private String wechat_number;

    /**
     * Arguments bind by position only, so swapping two answers at a call site goes unnoticed; none
     * are checked for null.
     */
    public SFCDEnterForReq(String user_id, String lossfat_id, String answer_1, String answer_2, String answer_3, String answer_4, String wechat_number) {
        this.user_id = user_id;
        this.lossfat_id = lossfat_id;
        this.answer_1 = answer_1;
        this.answer_2 = answer_2;
        this.answer_3 = answer_3;
        this.answer_4 = answer_4;
        this.wechat_number = wechat_number;
    }

    @Override
    public String getUrlPath() {
        return "lossFatApply";
    }
}
