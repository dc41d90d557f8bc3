package com.ralbera.banche.common.utils;

import java.math.BigDecimal;

/**
 * Money arithmetic on doubles through BigDecimal, so 0.1 * 3 gives 0.3.
 */
public class DoubleUtils {

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
