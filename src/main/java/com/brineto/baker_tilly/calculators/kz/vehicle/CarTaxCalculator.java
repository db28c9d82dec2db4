/*
 * Computes a yearly car tax prorated by month. The tax is a per-band multiple of MRP plus 7 for
 * each unit of engineCapacity above the band's lower bound, times numMohths over 12.
 * getCalculatedTax reads all four setters' values without changing them. MRP must be set first,
 * and the before2014 flag only matters above 3000.
 */
package com.brineto.baker_tilly.calculators.kz.vehicle;

import com.brineto.baker_tilly.util.TaxRounding;

import java.math.BigDecimal;

public class CarTaxCalculator {

    public static final BigDecimal NUMBER_OF_MONTH_IN_YEAR = new BigDecimal(12);
    private BigDecimal MRP;
    private int engineCapacity;
    private boolean before2014;
    private int numMohths;

    public BigDecimal getCalculatedTax() {
        // Engines up to 3000 always use the first table, whatever setBefore2014 was given. Only
        // this call's copy of the flag changes, so later calls still get what was set.
        boolean before2014 = this.before2014;
        if (engineCapacity <= 3000) {
            before2014 = true;
        }

        int over1500Capacity = 0;
        BigDecimal mrpMultiplier;
        BigDecimal over1500Percent;

        // The first table has bands at 1100, 1500, 2000, 2500, 3000 and 4000, and up to 1500 there
        // is no extra term. For example, MRP 3000 and capacity 1800 over 12 months gives 3×3000 +
        // 300×7 = 11100, divided back to 11100.00.
        if (before2014) {
            if (engineCapacity <= 1100) {
                mrpMultiplier = new BigDecimal(1);
                over1500Percent = new BigDecimal(0);
            } else if (engineCapacity > 1100 && engineCapacity <= 1500) {
                mrpMultiplier = new BigDecimal(2);
                over1500Percent = new BigDecimal(0);
            } else if (engineCapacity > 1500 && engineCapacity <= 2000) {
                mrpMultiplier = new BigDecimal(3);
                over1500Percent = new BigDecimal(7);
                over1500Capacity = engineCapacity - 1500;
            } else if (engineCapacity > 2000 && engineCapacity <= 2500) {
                mrpMultiplier = new BigDecimal(6);
                over1500Percent = new BigDecimal(7);
                over1500Capacity = engineCapacity - 2000;
            } else if (engineCapacity > 2500 && engineCapacity <= 3000) {
                mrpMultiplier = new BigDecimal(9);
                over1500Percent = new BigDecimal(7);
                over1500Capacity = engineCapacity - 2500;
            } else if (engineCapacity > 3000 && engineCapacity <= 4000) {
                mrpMultiplier = new BigDecimal(15);
                over1500Percent = new BigDecimal(7);
                over1500Capacity = engineCapacity - 3000;
            } else {
                mrpMultiplier = new BigDecimal(117);
                over1500Percent = new BigDecimal(7);
                over1500Capacity = engineCapacity - 4000;
            }
        } else {
            over1500Percent = new BigDecimal(7);
            if (engineCapacity > 3000 && engineCapacity <= 3200) {
                mrpMultiplier = new BigDecimal(35);
                over1500Capacity = engineCapacity - 3000;
            } else if (engineCapacity > 3200 && engineCapacity <= 3500) {
                mrpMultiplier = new BigDecimal(46);
                over1500Capacity = engineCapacity - 3200;
            } else if (engineCapacity > 3500 && engineCapacity <= 4000) {
                mrpMultiplier = new BigDecimal(66);
                over1500Capacity = engineCapacity - 3500;
            } else if (engineCapacity > 4000 && engineCapacity <= 5000) {
                mrpMultiplier = new BigDecimal(130);
                over1500Capacity = engineCapacity - 4000;
            } else {
                mrpMultiplier = new BigDecimal(200);
                over1500Capacity = engineCapacity - 5000;
            }
        }

        // This is the excess over the chosen band's lower bound times 7. It is added as a plain
        // amount, not scaled by MRP.
        BigDecimal over1500PerPercent = new BigDecimal(over1500Capacity).multiply(over1500Percent);

        // The quotient keeps two decimals, rounding half up, so a part of a year keeps its cents.
        return TaxRounding.roundWithDecimalPoints(MRP.multiply(mrpMultiplier)
            .add(over1500PerPercent)
            .multiply(new BigDecimal(numMohths))
            .divide(NUMBER_OF_MONTH_IN_YEAR, 2, BigDecimal.ROUND_HALF_UP));
    }

    public void setMRP(BigDecimal MRP) {
        this.MRP = MRP;
    }

    public void setEngineCapacity(int engineCapacity) {
        this.engineCapacity = engineCapacity;
    }

    public void setBefore2014(boolean before2014) {
        this.before2014 = before2014;
    }

    public void setNumMohths(int numMohths) {
        this.numMohths = numMohths;
    }
}
