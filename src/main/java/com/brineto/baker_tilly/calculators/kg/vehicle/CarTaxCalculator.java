/*
 * Computes car tax as engine capacity times a rate that falls with the years of use from
 * getUsedYears, rounded to two decimals.
 */
package com.brineto.baker_tilly.calculators.kg.vehicle;

public class CarTaxCalculator extends VehicleTaxCalculator {

    @Override
    public double getCalculatedTax() {
        double result = 0;
        int timeUsage = getUsedYears(manufactureYear);

        // Each tier includes its upper bound: capacity 2000 with usage 5 gives 2000 * 0.9 =
        // 1800.0, usage 6 gives 1500.0, and usage 16 gives 900.0.
        if(timeUsage <= five_years) {
            result = engineCapacity * 0.9;
            return getRoundedValue(result);
        }

        if(timeUsage > five_years && timeUsage <= ten_years ){
            result = engineCapacity * 0.75;
            return getRoundedValue(result);
        }

        if(timeUsage > ten_years && timeUsage <= fifteen_years){
            result = engineCapacity * 0.60;
            return getRoundedValue(result);
        }

        if(timeUsage > fifteen_years) {
            result = engineCapacity * 0.45;

            return getRoundedValue(result);
        }
        return result;
    }
}
