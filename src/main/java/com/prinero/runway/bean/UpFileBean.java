package com.prinero.runway.bean;

import java.io.Serializable;

/**
 * data of uploadFile: the address of the stored file.
 */
public class UpFileBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
