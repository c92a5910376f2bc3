package com.prinero.runway.wificonect.wifibean;

/**
 * Envelope of every Wi-Fi treadmill socket message:
 * {"device_id":..., "msg_id":..., "msg_type":..., "msg_body":{...}}.
 * msg_type is "query", "notify", "control" or "response". Parsed with the raw class, msg_body
 * comes back as a map; the typed beans (StateBean, ResponseBean, ...) are parsed from the same
 * text once msg_type is known.
 */
public class TcpBaseBean<T> {
    private String device_id;
    private String msg_id;
    private String msg_type;

    private T msg_body;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public T getMsg_body() {
        return msg_body;
    }

    public void setMsg_body(T msg_body) {
        this.msg_body = msg_body;
    }
}
