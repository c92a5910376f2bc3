// Stand-in for PictureSelector (com.luck.picture.lib), written from this project's callers.
package com.luck.picture.lib.config;

/**
 * Request code and selection modes of the picture selector.
 */
public final class PictureConfig {
    /** Request code the selector results come back under (callers also test the literal 188). */
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
