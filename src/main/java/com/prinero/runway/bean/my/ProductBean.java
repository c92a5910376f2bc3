/*
 * Mutable product record with unchecked getters and setters: id reads 0 and each String reads null
 * until set or filled from the reply.
 */
package com.prinero.runway.bean.my;

/**
 * One product of productList. product_introduce is what the info page shows in its web view.
 */
public class ProductBean {
    private int id;
    private String product_name;
    /**
     * Image reference as received; nothing here loads or validates it.
     */
    private String product_image;
    private String product_introduce;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_introduce() {
        return product_introduce;
    }

    /**
     * Stored as given, with no escaping or trimming, before it reaches the web view.
     */
    public void setProduct_introduce(String product_introduce) {
        this.product_introduce = product_introduce;
    }
}
