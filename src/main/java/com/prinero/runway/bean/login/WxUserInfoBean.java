/*
 * Read-only holder of a WeChat profile; it has no setters, so a reader that matches field names
 * fills it, and the getters return fields unchanged.
 */
package com.prinero.runway.bean.login;

import java.io.Serializable;

/**
 * Reply of WeChat sns/userinfo (no envelope). sex: 1 male, 2 female, 0 unknown.
 */
public class WxUserInfoBean implements Serializable {

    private String openid;
    private String nickname;
    /**
     * An int, so it reads 0 when the reply omits it, the same as unknown.
     */
    private int sex;
    private String city;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
