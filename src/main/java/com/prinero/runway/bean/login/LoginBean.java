package com.prinero.runway.bean.login;

import java.io.Serializable;

/**
 * data of phoneLogin / phoneRegister / bindPhone / weChatLogin: the user id, the access token,
 * set_type (1 profile complete, 2 profile still to be set up; weChatLogin 3 = phone to bind) and
 * the shop login data.
 */
public class LoginBean implements Serializable {

    private int user_id;
    private int set_type;
    private TokenBean token;
    public StoreLoginData shop;

    public int getUser_id() {
        return user_id;
    }

    public int getSet_type() {
        return set_type;
    }

    public TokenBean getToken() {
        return token;
    }

    public static class TokenBean implements Serializable {

        private String token_type;
        private String access_token;

        public String getToken_type() {
            return token_type;
        }

        public String getAccess_token() {
            return access_token;
        }
    }
}
