package com.prinero.runway.bean.login;

/**
 * Posted by WXEntryActivity: the one-time code of a WeChat authorisation.
 */
public class WxCode {

    private String code;

    public WxCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
