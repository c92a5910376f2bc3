/*
 * Keeps an id and a token as two public strings, both null until assigned.
 */
package com.prinero.runway.bean.login;

/**
 * 用于保存的登录信息
 */
public class StoreLoginData {
    public String id;
    public String token;
}
