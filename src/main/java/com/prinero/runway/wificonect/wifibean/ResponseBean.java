/*
 * Describes a device reply envelope parsed by Gson, with a string message id, a device id and a
 * type, and a body made of a command type plus a data block. The data block gathers the fields of
 * several kinds of reply in one shape: a result code, incline and speed limits, and one workout
 * record with date, time, distance, calories and steps. A given reply fills only the fields it
 * carries.
 */
package com.prinero.runway.wificonect.wifibean;

public class ResponseBean {

    /**
     * Unlike QkStateBean, the message id is a String here, so both numeric and text ids parse
     * without error.
     */
    private String msg_id;
    private MsgBodyBean msg_body;
    private String device_id;
    private String msg_type;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public MsgBodyBean getMsg_body() {
        return msg_body;
    }

    public void setMsg_body(MsgBodyBean msg_body) {
        this.msg_body = msg_body;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public static class MsgBodyBean {
        private String cmd_type;
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getCmd_type() {
            return cmd_type;
        }

        public void setCmd_type(String cmd_type) {
            this.cmd_type = cmd_type;
        }

        /**
         * Gson reads fields whatever their access, so the package-private fields below bind just
         * like result.
         */
        public static class DataBean {
            /**
             * Primitive ints stay 0 when their key is missing, so a 0 in any of these fields
             * cannot be told apart from an absent value.
             */
            private int result;
            /**
             * Min and max are separate keys with no check that min is at most max; a reply without
             * them reads as the range 0 to 0.
             */
            int incline_min;
            int incline_max;
            int speed_min;
            int speed_max;
            /**
             * The only string in the record, so its date format is whatever the device sends and
             * is not checked here.
             */
            String record_date;
            int record_time;
            int record_distance;
            int record_calorie;
            int record_steps;

            public int getSpeed_min() {
                return speed_min;
            }

            public void setSpeed_min(int speed_min) {
                this.speed_min = speed_min;
            }

            public int getSpeed_max() {
                return speed_max;
            }

            public void setSpeed_max(int speed_max) {
                this.speed_max = speed_max;
            }

            public int getIncline_min() {
                return incline_min;
            }

            public void setIncline_min(int incline_min) {
                this.incline_min = incline_min;
            }

            public int getIncline_max() {
                return incline_max;
            }

            public void setIncline_max(int incline_max) {
                this.incline_max = incline_max;
            }

            public String getRecord_date() {
                return record_date;
            }

            public void setRecord_date(String record_date) {
                this.record_date = record_date;
            }

            public int getRecord_time() {
                return record_time;
            }

            public void setRecord_time(int record_time) {
                this.record_time = record_time;
            }

            public int getRecord_distance() {
                return record_distance;
            }

            public void setRecord_distance(int record_distance) {
                this.record_distance = record_distance;
            }

            public int getRecord_calorie() {
                return record_calorie;
            }

            public void setRecord_calorie(int record_calorie) {
                this.record_calorie = record_calorie;
            }

            public int getRecord_steps() {
                return record_steps;
            }

            public void setRecord_steps(int record_steps) {
                this.record_steps = record_steps;
            }

            public int getResult() {
                return result;
            }

            public void setResult(int result) {
                this.result = result;
            }
        }
    }
}
