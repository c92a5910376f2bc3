/*
 * Describes a device message that only reports a state: the same envelope of device id, string
 * message id and type, with a body holding just a command type and a state string and no data
 * block, parsed by Gson from keys that match the field names.
 */
package com.prinero.runway.wificonect.wifibean;

public class StateSeveiceBean {
    private String device_id;
    private String msg_id;
    private String       msg_type;

    private MsgBodyBean msg_body;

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

    public MsgBodyBean getMsg_body() {
        return msg_body;
    }

    public void setMsg_body(MsgBodyBean msg_body) {
        this.msg_body = msg_body;
    }

    /**
     * Any data object in the incoming JSON is ignored, since this body has no field to receive it.
     */
    public static class MsgBodyBean {
        private String cmd_type;

        private String state;

        public String getCmd_type() {
            return cmd_type;
        }

        public void setCmd_type(String cmd_type) {
            this.cmd_type = cmd_type;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }


    }
}
