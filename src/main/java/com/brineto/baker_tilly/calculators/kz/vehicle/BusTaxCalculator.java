/*
 * Supplies three MRP multipliers for buses (9, 14 and 20), so capacityIndex must be 0 to 2 when
 * the inherited formula indexes this table.
 */
package com.brineto.baker_tilly.calculators.kz.vehicle;

import java.math.BigDecimal;

public class BusTaxCalculator extends LimitedChoicesVehicleCalculator {

    @Override
    protected BigDecimal[] getCoefficeints() {
        return new BigDecimal[] {
            new BigDecimal(9),
            new BigDecimal(14),
            new BigDecimal(20),
        };
    }

}
