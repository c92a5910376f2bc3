package com.prinero.runway.bean.my;

/**
 * One choice of the device-type wheel: the eq_type value sent to the server and its display name.
 */
public class ProductTypeBean {
    private int type;
    private String name;

    public ProductTypeBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
