package com.prinero.runway.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding of sport values (km, km/h, kcal) for display and for storage. The text forms never
 * depend on the locale, so "3.5" stays "3.5" in every language.
 */
public class DoubleFormatTools {

    /**
     * One decimal, half up: 3.45 gives "3.5", 2 gives "2.0".
     */
    public static String format1points(double value) {
        return scale(value, 1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Two decimals, half up: 1.239 gives "1.24", 2 gives "2.00".
     */
    public static String format2points(double value) {
        return scale(value, 2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Two decimals, cut off rather than rounded, so a distance is never shown larger than what
     * was covered: 1.239 gives "1.23".
     */
    public static String format2point2(double value) {
        return scale(value, 2, RoundingMode.DOWN).toPlainString();
    }

    /**
     * One decimal, half up, as a number: 3.45 gives 3.5.
     */
    public static double format1pointToDouble(double value) {
        return scale(value, 1, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Two decimals, half up, as a number: 1.239 gives 1.24.
     */
    public static double format2pointToDouble(double value) {
        return scale(value, 2, RoundingMode.HALF_UP).doubleValue();
    }

    private static BigDecimal scale(double value, int digits, RoundingMode mode) {
        // NaN and infinity (a division by zero time or distance) are shown as zero
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            value = 0;
        }
        // valueOf goes through Double.toString, so 0.1 * 3 = 0.30000000000000004 rounds to 0.3
        return BigDecimal.valueOf(value).setScale(digits, mode);
    }
}
