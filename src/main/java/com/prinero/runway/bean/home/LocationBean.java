package com.prinero.runway.bean.home;

import java.io.Serializable;

/**
 * data of getLocation: the user's city.
 */
public class LocationBean implements Serializable {

    private String city;

    public String getCity() {
        return city;
    }
}
