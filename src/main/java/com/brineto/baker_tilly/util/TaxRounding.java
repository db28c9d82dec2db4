/*
 * Rounds tax amounts half-up, either to two decimals (2.345 → 2.35) or to a whole number (2.5 → 3,
 * -2.5 → -3).
 */
package com.brineto.baker_tilly.util;

import java.math.BigDecimal;

public class TaxRounding {

    public static BigDecimal roundWithDecimalPoints(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal roundToInteger(BigDecimal value) {
        return value.setScale(0, BigDecimal.ROUND_HALF_UP);
    }
}
