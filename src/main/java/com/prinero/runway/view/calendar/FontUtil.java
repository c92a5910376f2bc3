package com.prinero.runway.view.calendar;

import android.graphics.Paint;

/**
 * Text measuring helpers for the calendar drawing code.
 */
public class FontUtil {

    /**
     * Height of a line of text in the paint's current size, from ascent to descent.
     */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Width of the text drawn with the paint.
     */
    public static float getFontlength(Paint paint, String str) {
        if (str == null) {
            return 0;
        }
        return paint.measureText(str);
    }

    /**
     * Baseline that vertically centres the text on centerY.
     */
    public static float getDrawTextY(Paint paint, float centerY) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2;
    }
}
