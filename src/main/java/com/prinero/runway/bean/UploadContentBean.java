package com.prinero.runway.bean;

import java.io.Serializable;

/**
 * One uploaded file of a repair request: type 1 = picture, 2 = video; url = uploaded address.
 */
public class UploadContentBean implements Serializable {

    private int type;
    private String url;

    public UploadContentBean(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
