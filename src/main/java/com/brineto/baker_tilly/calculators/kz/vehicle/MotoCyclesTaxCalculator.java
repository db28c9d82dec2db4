/*
 * Supplies two MRP multipliers for motorcycles (1 and 10), so capacityIndex must be 0 or 1 in the
 * inherited formula.
 */
package com.brineto.baker_tilly.calculators.kz.vehicle;

import java.math.BigDecimal;

public class MotoCyclesTaxCalculator extends LimitedChoicesVehicleCalculator {

    @Override
    protected BigDecimal[] getCoefficeints() {
        return new BigDecimal[] {
            new BigDecimal(1),
            new BigDecimal(10),
        };
    }
}
