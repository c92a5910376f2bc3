/*
 * Describes a device status message read through Gson: an envelope with a device id, a numeric
 * message id and a type, whose body carries a command type, a state string and a data block of
 * readings. Every reading, the error code included, is kept as a String, so callers parse any
 * numbers themselves.
 */
package com.prinero.runway.wificonect.wifibean;

import com.google.gson.annotations.SerializedName;

public class QkStateBean {
    /**
     * With Gson's default naming the JSON keys must match these field names exactly, so renaming a
     * field silently leaves it null or zero after parsing.
     */
    private String device_id;
    /**
     * Held as an int here, so Gson needs a number or a numeric string; a non-numeric msg_id makes
     * parsing throw a JsonSyntaxException, and a missing one leaves 0.
     */
    private int          msg_id;
    private String       msg_type;

    private MsgBodyBean msg_body;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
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
         * The field names double as the JSON keys, capitals included, and any key absent from the
         * message leaves its field null.
         */
        public static class DataBean {
            private String CurrentSpeed;
            private String HeartRate;
            private String SoftHardness;
            private String WorkState;
            private String WorkMode;
            /**
             * The key contains a dot, which no Java identifier can, so the annotation binds it;
             * Gson treats it as one literal key, not a path into a nested Error object.
             */
            @SerializedName("Error.ErrorCode")
            private String _$ErrorErrorCode;

            public String getCurrentSpeed() {
                return CurrentSpeed;
            }

            public void setCurrentSpeed(String currentSpeed) {
                CurrentSpeed = currentSpeed;
            }

            public String getHeartRate() {
                return HeartRate;
            }

            public void setHeartRate(String heartRate) {
                HeartRate = heartRate;
            }

            public String getSoftHardness() {
                return SoftHardness;
            }

            public void setSoftHardness(String softHardness) {
                SoftHardness = softHardness;
            }

            public String getWorkState() {
                return WorkState;
            }

            public void setWorkState(String workState) {
                WorkState = workState;
            }

            public String getWorkMode() {
                return WorkMode;
            }

            public void setWorkMode(String workMode) {
                WorkMode = workMode;
            }

            public String get_$ErrorErrorCode() {
                return _$ErrorErrorCode;
            }

            public void set_$ErrorErrorCode(String _$ErrorErrorCode) {
                this._$ErrorErrorCode = _$ErrorErrorCode;
            }
        }
    }
}
