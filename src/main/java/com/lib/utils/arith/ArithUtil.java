/*
 * Subtracts doubles by turning each into a BigDecimal through Double.toString, so the shortest
 * decimal form is used rather than the exact binary value; 0.3 - 0.1 gives 0.2 instead of
 * 0.19999999999999998.
 */
package com.lib.utils.arith;

import java.math.BigDecimal;

/**
 * 描述：精确的浮点运算，避免 double 直接相减带来的误差(如 0.3 - 0.1)
 */
public class ArithUtil {

    /**
     * 精确减法 v1 - v2
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 精确减法 v1 - v2，结果四舍五入保留 scale 位小数。例如 sub(1.2345, 0.1, 3) 得 1.135
     */
    public static double sub(double v1, double v2, int scale) {
        // Scale 0 is allowed and rounds to a whole number, e.g. sub(2.5, 1, 0) gives 2.0.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
