/*
 * Stand-in for the EasyBlur library (com.zhouwei.blurlibrary), written from this project's
 * callers. Blurs a bitmap in Java: scale down, then a box blur (three passes, close to a
 * Gaussian blur).
 */
package com.zhouwei.blurlibrary;

import android.content.Context;
import android.graphics.Bitmap;

public class EasyBlur {

    private Bitmap mBitmap;
    private int mRadius = 0;
    private int mScale = 1;

    private EasyBlur() {
    }

    public static EasyBlur with(Context context) {
        return new EasyBlur();
    }

    public EasyBlur bitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    /** Blur radius in px of the scaled-down bitmap; 0 only scales. */
    public EasyBlur radius(int radius) {
        mRadius = Math.max(0, radius);
        return this;
    }

    /** The bitmap is shrunk by this factor before blurring; the result keeps the smaller size. */
    public EasyBlur scale(int scale) {
        mScale = Math.max(1, scale);
        return this;
    }

    /**
     * Returns a new, blurred bitmap 1/scale the size of the source. A null source gives null.
     */
    public Bitmap blur() {
        if (mBitmap == null) {
            return null;
        }
        int width = Math.max(1, mBitmap.getWidth() / mScale);
        int height = Math.max(1, mBitmap.getHeight() / mScale);
        Bitmap scaled = Bitmap.createScaledBitmap(mBitmap, width, height, true);
        Bitmap out = scaled.copy(Bitmap.Config.ARGB_8888, true);
        if (scaled != mBitmap && scaled != out) {
            scaled.recycle();
        }
        if (mRadius == 0) {
            return out;
        }
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, mRadius, true);
            boxBlur(buffer, pixels, width, height, mRadius, false);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /**
     * One box blur pass along rows (horizontal) or columns, from src into dst, with edge pixels
     * repeated beyond the border.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int step = horizontal ? 1 : width;
            int sa = 0;
            int sr = 0;
            int sg = 0;
            int sb = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[start + clamp(i, length) * step];
                sa += p >>> 24;
                sr += (p >> 16) & 0xFF;
                sg += (p >> 8) & 0xFF;
                sb += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                dst[start + i * step] = ((sa / window) << 24) | ((sr / window) << 16) | ((sg / window) << 8) | (sb / window);
                int out = src[start + clamp(i - radius, length) * step];
                int in = src[start + clamp(i + radius + 1, length) * step];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                sg += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                sb += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
