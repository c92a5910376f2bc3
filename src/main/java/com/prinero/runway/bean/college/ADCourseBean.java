package com.prinero.runway.bean.college;

import java.io.Serializable;

/**
 * One banner ad of the course home: picture plus the id of the course it opens.
 */
public class ADCourseBean implements Serializable {

    private String ad_image;
    private int link_id;

    public String getAd_image() {
        return ad_image;
    }

    public int getLink_id() {
        return link_id;
    }
}
