/*
 * Holds one parsed "notify" message from the treadmill: the same envelope fields as TcpBaseBean
 * plus a typed body. The body carries the command type, the state text and a DataBean of running
 * figures in device units. The classes only store values, with no checks or unit conversion.
 */
package com.prinero.runway.wificonect.wifibean;

/**
 * "notify" message of the first Wi-Fi treadmill protocol (connect type 1): the machine state and
 * its running figures.
 */
public class StateBean {
    /**
     * Field names match the message's JSON keys, underscores included, so with a parser that maps
     * by field name, renaming a field changes which key fills it.
     */
    private String device_id;
    private String msg_id;
    private String       msg_type;

    /**
     * Same place as TcpBaseBean's msg_body, but typed, so the body is filled as objects rather
     * than a map.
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
        /**
         * Kept as text; no values are checked here.
         */
        private String cmd_type;

        /**
         * "standby", "start", "running", "pause", "stop" or "error".
         */
        private String state;
        private DataBean data;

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

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Figures in device units: speed in 0.1 km/h, distance in 0.01 km, time in seconds.
         * error_id (numeric text) and error_msg are filled when state is "error".
         */
        public static class DataBean {
            /**
             * Raw value in 0.1 km/h: 85 means 8.5 km/h, so divide by 10 for display.
             */
            private int speed;
            private int incline;
            /**
             * Seconds: 125 means 2 min 5 s.
             */
            private int time;
            /**
             * In 0.01 km: 250 means 2.50 km.
             */
            private int distance;
            private int calorie;
            private int steps;
            private int heartrate;
            /**
             * Numeric text, so it must be parsed before any numeric comparison; it is only filled
             * when state is "error".
             */
            private String error_id;
            private String error_msg;

            public int getSpeed() {
                return speed;
            }

            public void setSpeed(int speed) {
                this.speed = speed;
            }

            public int getIncline() {
                return incline;
            }

            public void setIncline(int incline) {
                this.incline = incline;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            public int getCalorie() {
                return calorie;
            }

            public void setCalorie(int calorie) {
                this.calorie = calorie;
            }

            public int getSteps() {
                return steps;
            }

            public void setSteps(int steps) {
                this.steps = steps;
            }

            public int getHeartrate() {
                return heartrate;
            }

            public void setHeartrate(int heartrate) {
                this.heartrate = heartrate;
            }

            public String getError_id() {
                return error_id;
            }

            public void setError_id(String error_id) {
                this.error_id = error_id;
            }

            public String getError_msg() {
                return error_msg;
            }

            public void setError_msg(String error_msg) {
                this.error_msg = error_msg;
            }
        }
    }
}
