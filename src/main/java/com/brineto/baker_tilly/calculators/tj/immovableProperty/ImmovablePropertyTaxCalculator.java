/*
 * Multiplies percent, coefficient, area and a fixed 55 with no rounding, so all three setters must
 * run first. For example, percent 0.04, coefficient 2 and area 100 give 440.00.
 */
package com.brineto.baker_tilly.calculators.tj.immovableProperty;

import java.math.BigDecimal;

public class ImmovablePropertyTaxCalculator {

    private static final BigDecimal FIXED_TAX = new BigDecimal(55);

    private BigDecimal area;
    private BigDecimal coefficient;
    private BigDecimal percent;

    public BigDecimal getCalculatedTax() {
        return percent.multiply(coefficient).multiply(area).multiply(FIXED_TAX);
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }

    public void setCoefficient(BigDecimal coefficient) {
        this.coefficient = coefficient;
    }

    public void setArea(BigDecimal area) {
        this.area = area;
    }
}
