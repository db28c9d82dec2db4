/*
 * Computes cargo vehicle tax as engine capacity times a rate that falls in four age tiers from
 * getUsedYears, rounded to two decimals.
 */
package com.brineto.baker_tilly.calculators.kg.vehicle;

public class CargoVehicleTaxCalculator extends VehicleTaxCalculator {
    public double getCalculatedTax() {
        double result = 0;
        int timeUsage = getUsedYears(manufactureYear);

        // Each tier includes its upper bound: capacity 3000 with usage 10 gives 3000 * 0.60 =
        // 1800.0, usage 12 gives 1350.0, and usage 16 gives 900.0.
        if(timeUsage <= five_years) {
            result = engineCapacity * 0.75;
            return getRoundedValue(result);
        }

        if(timeUsage > five_years && timeUsage <= ten_years ){
            result = engineCapacity * 0.60;
            return getRoundedValue(result);
        }

        if(timeUsage > ten_years && timeUsage <= fifteen_years){
            result = engineCapacity * 0.45;
            return getRoundedValue(result);
        }

        if(timeUsage > fifteen_years) {
        result = engineCapacity * 0.30;

        return getRoundedValue(result);
        }

    return result;
    }
}
