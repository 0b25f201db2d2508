/*
 * Rounding helper for doubles.
 */
package com.cyvalio.sdk.core.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtil {

    /**
     * Rounds half up to the given number of decimal places, e.g. round(24.995, 2) = 25.0.
     */
    public static double round(double value, int scale) {
        // Double.toString yields the shortest decimal, "24.995", so HALF_UP sees an exact half;
        // the double's exact binary value could lie on either side of that half.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
