package com.lib.http.bean;

import com.lib.http.interfaces.IApiCode;

/**
 * 接口返回的统一结构 {code, message, data}，由 ParserFunc 解析得到
 */
public class ApiResult<T> implements IApiCode {

    /**
     * Stays -1 when the response carried no code, which isOk treats as a failure.
     */
    private int code = -1;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Both success codes count: 200 and 1.
     */
    @Override
    public boolean isOk() {
        return code == HTTP_CODE_SUCCES || code == HTTP_CODE_SUCCES_1;
    }
}
