package com.prinero.runway.bean.my;

import android.graphics.Bitmap;

/**
 * One tile of the repair form's media grid: the picker's MIME type ("image/jpeg", "video/mp4", or
 * "" for the add tile), the local file path and the thumbnail shown for it.
 */
public class PicBean {
    private String type;
    private String path;
    private Bitmap bitmap;

    public PicBean(String type, String path, Bitmap bitmap) {
        this.type = type;
        this.path = path;
        this.bitmap = bitmap;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
