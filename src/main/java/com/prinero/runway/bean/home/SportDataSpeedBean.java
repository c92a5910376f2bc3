package com.prinero.runway.bean.home;

import java.io.Serializable;

/**
 * One pace entry of a workout: space = pace in seconds, percentage = bar length (0..100).
 */
public class SportDataSpeedBean implements Serializable {

    private String space;
    private float percentage;

    public String getSpace() {
        return space;
    }

    public float getPercentage() {
        return percentage;
    }
}
