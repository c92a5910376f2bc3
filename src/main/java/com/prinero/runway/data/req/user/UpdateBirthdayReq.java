/*
 * Request for saveBirthday holding the birthday as a string; the constructor stores it without
 * checking its format or null.
 */
package com.prinero.runway.data.req.user;

import com.lib.http.bean.BaseReq;

/**
 * 修改生日
 *
 */
public class UpdateBirthdayReq extends BaseReq {

    private String birthday;

    public UpdateBirthdayReq(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String getUrlPath() {
        return "saveBirthday";
    }

}
