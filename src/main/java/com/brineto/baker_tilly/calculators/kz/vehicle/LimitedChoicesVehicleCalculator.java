/*
 * Computes a vehicle tax as MRP times one coefficient, times numMohths over 12. Each subclass
 * overrides getCoefficeints with its own table, and capacityIndex picks the entry. The index must
 * lie within that table, or the array access throws.
 */
package com.brineto.baker_tilly.calculators.kz.vehicle;

import com.brineto.baker_tilly.util.TaxRounding;

import java.math.BigDecimal;

public abstract class LimitedChoicesVehicleCalculator {

    public static final BigDecimal NUMBER_OF_MONTH_IN_YEAR = new BigDecimal(12);

    private BigDecimal MRP;
    private int numMohths;
    private int capacityIndex;

    public BigDecimal getCalculatedTax() {
        // Here too the quotient keeps two decimals, rounding half up.
        return TaxRounding.roundWithDecimalPoints(MRP.multiply(getCoefficeints()[capacityIndex])
            .multiply(new BigDecimal(numMohths))
            .divide(NUMBER_OF_MONTH_IN_YEAR, 2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * The array is rebuilt on every call. The base version returns an empty array, so only a
     * subclass's table can be indexed.
     */
    protected BigDecimal[] getCoefficeints() {
        return new BigDecimal[] {};
    }

    public void setNumMohths(int numMohths) {
        this.numMohths = numMohths;
    }

    public void setMRP(BigDecimal MRP) {
        this.MRP = MRP;
    }

    public void setCapacityIndex(int capacityIndex) {
        this.capacityIndex = capacityIndex;
    }
}
