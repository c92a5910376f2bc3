/*
 * Read-only view of the token refresh reply; it has no setters, so the fields hold only what the
 * JSON parser writes into them.
 */
package com.prinero.runway.bean;

import java.io.Serializable;

/**
 * Reply of refreshAccessUserToken (no HttpResult envelope): {message, data:{token_type, access_token}}.
 */
public class RefreshTokenBean implements Serializable {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested, so it can be built without an outer instance.
     */
    public static class DataBean implements Serializable {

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
