// Stand-in for PictureSelector (com.luck.picture.lib), written from this project's callers.
package com.luck.picture.lib.entity;

/**
 * One selected file: its local path, MIME type (e.g. "image/jpeg", "video/mp4") and, when the
 * selector compressed it, the path of the compressed copy.
 */
public class LocalMedia {
    private String path;
    private String compressPath;
    private boolean compressed;
    private String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getPictureType() {
        return pictureType;
    }
}
