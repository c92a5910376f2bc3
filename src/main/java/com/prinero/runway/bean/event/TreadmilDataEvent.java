/*
 * Event wrapping one JSON string, set at construction and exposed only through a getter.
 */
package com.prinero.runway.bean.event;

public class TreadmilDataEvent {
    private String json;

    public TreadmilDataEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
