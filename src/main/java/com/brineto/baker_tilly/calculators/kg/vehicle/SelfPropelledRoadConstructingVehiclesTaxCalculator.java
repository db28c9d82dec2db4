/*
 * Computes tax for self-propelled road-building vehicles as engine capacity times one of two
 * rates, split at fifteen years of use, rounded to two decimals.
 */
package com.brineto.baker_tilly.calculators.kg.vehicle;

public class SelfPropelledRoadConstructingVehiclesTaxCalculator extends VehicleTaxCalculator {
    @Override
    public double getCalculatedTax() {
        double result =0;
        int timeUsage = getUsedYears(manufactureYear);

        // Usage of exactly 15 still takes 0.3, so capacity 200 gives 60.0, while usage 16 gives
        // 30.0.
        if (timeUsage <=fifteen_years){
            result = engineCapacity * 0.3;
            return getRoundedValue(result);
        }

        if (timeUsage > fifteen_years) {
            result = engineCapacity * 0.15;

            return getRoundedValue(result);
        }
        return result;
    }
}
