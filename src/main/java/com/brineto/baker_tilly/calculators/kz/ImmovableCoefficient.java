package com.brineto.baker_tilly.calculators.kz;

import java.math.BigDecimal;

/**
 * One band of the property tax: the tax due at lowerBound plus percent of the value above it.
 */
public class ImmovableCoefficient {
    private BigDecimal lowerBound;
    private BigDecimal tax;
    private BigDecimal percent;

    public BigDecimal getLowerBound() {
        return lowerBound;
    }

    public void setLowerBound(BigDecimal lowerBound) {
        this.lowerBound = lowerBound;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public BigDecimal getPercent() {
        return percent;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }
}
