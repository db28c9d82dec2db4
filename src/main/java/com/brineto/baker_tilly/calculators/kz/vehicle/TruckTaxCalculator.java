/*
 * Supplies four MRP multipliers for trucks (3, 5, 7 and 9), so capacityIndex must be 0 to 3 in the
 * inherited formula.
 */
package com.brineto.baker_tilly.calculators.kz.vehicle;

import java.math.BigDecimal;

public class TruckTaxCalculator extends LimitedChoicesVehicleCalculator {

    @Override
    protected BigDecimal[] getCoefficeints() {
        return new BigDecimal[] {
            new BigDecimal(3),
            new BigDecimal(5),
            new BigDecimal(7),
            new BigDecimal(9),
        };
    }

}
