package com.prinero.runway.bean.my;

/**
 * One medal in the "my medals" / medal wall grid. id is kept as a String because it is handed on
 * to MedalDetailActivity as a string extra.
 */
public class MyMedalsChildBean {
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
