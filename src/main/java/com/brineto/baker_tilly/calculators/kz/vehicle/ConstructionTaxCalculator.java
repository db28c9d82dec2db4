/*
 * Computes a flat tax of three MRP per year, prorated by month. Set MRP and numMohths before
 * calling getCalculatedTax. With MRP 3000 and 7 months it gives 9000×7/12 = 5250.00, and 0 months
 * gives zero.
 */
package com.brineto.baker_tilly.calculators.kz.vehicle;

import com.brineto.baker_tilly.util.TaxRounding;

import java.math.BigDecimal;

public class ConstructionTaxCalculator {

    public static final BigDecimal NUMBER_OF_MONTH_IN_YEAR = new BigDecimal(12);

    private BigDecimal MRP;
    private static final BigDecimal coefficient = new BigDecimal(3);
    private int numMohths;

    public BigDecimal getCalculatedTax() {
        // divide keeps two decimals, rounding half up, so 12975 / 12 gives 1081.25.
        return TaxRounding.roundWithDecimalPoints(MRP.multiply(coefficient)
            .multiply(new BigDecimal(numMohths))
            .divide(NUMBER_OF_MONTH_IN_YEAR, 2, BigDecimal.ROUND_HALF_UP));
    }

    public void setNumMohths(int numMohths) {
        this.numMohths = numMohths;
    }

    public void setMRP(BigDecimal MRP) {
        this.MRP = MRP;
    }
}
