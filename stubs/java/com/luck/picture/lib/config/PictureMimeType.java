// Stand-in for PictureSelector (com.luck.picture.lib), written from this project's callers.
package com.luck.picture.lib.config;

/**
 * Kinds of media the selector offers.
 */
public final class PictureMimeType {
    static final int TYPE_ALL = 0;
    static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /** Images and videos. */
    public static int ofAll() {
        return TYPE_ALL;
    }

    /** Images only. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static boolean isImageOnly(int type) {
        return type == TYPE_IMAGE;
    }
}
