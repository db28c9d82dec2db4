/*
 * Supplies four MRP multipliers for boats (6, 18, 32 and 55), so capacityIndex must be 0 to 3 in
 * the inherited monthly formula.
 */
package com.brineto.baker_tilly.calculators.kz.vehicle;

import java.math.BigDecimal;

public class BoatsTaxCalculator extends LimitedChoicesVehicleCalculator {

    @Override
    protected BigDecimal[] getCoefficeints() {
        return new BigDecimal[] {
            new BigDecimal(6),
            new BigDecimal(18),
            new BigDecimal(32),
            new BigDecimal(55),
        };
    }

}
