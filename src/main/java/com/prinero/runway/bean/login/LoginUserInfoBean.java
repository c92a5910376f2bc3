/*
 * Pairs a LoginBean and an OwnMessageBean in public, non-final fields that the constructor fills
 * and any caller can reassign.
 */
package com.prinero.runway.bean.login;

import com.prinero.runway.bean.my.OwnMessageBean;

public class LoginUserInfoBean {
    public LoginBean login;
    public OwnMessageBean userinfo;

    public LoginUserInfoBean(LoginBean login, OwnMessageBean userinfo) {
        this.login = login;
        this.userinfo = userinfo;
    }
}
