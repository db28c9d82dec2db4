/*
 * Computes motorcycle tax as engine capacity times one of two rates, split at ten years of use,
 * rounded to two decimals.
 */
package com.brineto.baker_tilly.calculators.kg.vehicle;

public class MotorcycleTaxCalculator extends VehicleTaxCalculator {

    @Override
    public double getCalculatedTax() {
        double result =0;
        int timeUsage = getUsedYears(manufactureYear);

        // Usage of exactly 10 still takes 0.15, so capacity 600 gives 90.0, while usage 11 gives
        // 54.0.
        if (timeUsage<=ten_years){
            result = engineCapacity * 0.15;
            return getRoundedValue(result);
        }

        if (timeUsage > ten_years) {
            result = engineCapacity * 0.09;

            return getRoundedValue(result);
        }
        return result;
    }

}
