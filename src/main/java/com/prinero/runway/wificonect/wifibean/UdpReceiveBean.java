/*
 * Plain holder of a parsed announcement. It has three top-level strings and a body that nests a
 * command type and a data object with the address fields. Every field has a getter and a setter,
 * and no method checks or converts a value, so whatever was set is returned as is.
 */
package com.prinero.runway.wificonect.wifibean;

/**
 * UDP multicast announcement of a Wi-Fi treadmill: device_id is the machine's mac, and
 * msg_body.data gives the ip, port and mac to open the TCP connection to.
 */
public class UdpReceiveBean {
    private String device_id;
    private String msg_id;
    private String       msg_type;

    /**
     * msg_body stays null until it is set, so a reader goes through getMsg_body() and then
     * getData() and must allow either to be null before reading ip or port.
     */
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

    public static class MsgBodyBean {
        private String cmd_type;
        private DataBean data;

        public String getCmd_type() {
            return cmd_type;
        }

        public void setCmd_type(String cmd_type) {
            this.cmd_type = cmd_type;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private String ip;
            /**
             * port is an int, so it reads 0 when never set, while the string fields read null;
             * this value alone cannot tell a missing port from port 0.
             */
            private int port;
            private String mac;

            public String getIp() {
                return ip;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public int getPort() {
                return port;
            }

            public void setPort(int port) {
                this.port = port;
            }

            public String getMac() {
                return mac;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }
        }
    }
}
