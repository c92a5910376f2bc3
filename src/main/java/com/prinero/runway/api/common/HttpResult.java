package com.prinero.runway.api.common;

/**
 * Envelope of every Retrofit (ApiService) reply: {"code": 1, "message": "...", "data": ...}.
 * code == HttpFlag.SUCCESS (1) means success.
 */
public class HttpResult<T> {

    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == HttpFlag.SUCCESS;
    }

    /**
     * The server reports an expired/invalid token with the authorization error code (401).
     */
    public boolean isTokenExpired() {
        return String.valueOf(code).equals(HttpFlag.AUTH_ERROR);
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
