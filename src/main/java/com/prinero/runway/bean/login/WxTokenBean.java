/*
 * Read-only holder of the token reply; with no setters or constructor, its fields are only set
 * reflectively, by name.
 */
package com.prinero.runway.bean.login;

import java.io.Serializable;

/**
 * Reply of WeChat sns/oauth2/access_token (no envelope).
 */
public class WxTokenBean implements Serializable {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
