package com.prinero.runway.bean.match;

/**
 * A game tile of the match screen: its name and picture resource.
 */
public class MatchBean {

    private String name;
    private int img;

    public MatchBean(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public int getImg() {
        return img;
    }
}
