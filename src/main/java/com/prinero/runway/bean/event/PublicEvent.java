package com.prinero.runway.bean.event;

/**
 * App-wide event; type 0 = logged out (MainActivity finishes).
 */
public class PublicEvent {

    private int type;

    public PublicEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
