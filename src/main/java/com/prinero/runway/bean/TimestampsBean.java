/*
 * Two nested value holders: call getData, then getTimestamps on the result. No constructor or
 * setter here assigns either private field, so getData can return null.
 */
package com.prinero.runway.bean;

import java.io.Serializable;

/**
 * Reply of getTimestamps (no HttpResult envelope): {data:{timestamps}}.
 */
public class TimestampsBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String timestamps;

        public String getTimestamps() {
            return timestamps;
        }
    }
}
