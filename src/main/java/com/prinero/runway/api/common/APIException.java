package com.prinero.runway.api.common;

/**
 * Thrown when a reply arrives with code != HttpFlag.SUCCESS; carries the server's code and message.
 */
public class APIException extends RuntimeException {

    private int code;

    public APIException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
