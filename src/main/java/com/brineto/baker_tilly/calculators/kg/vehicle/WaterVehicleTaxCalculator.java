package com.brineto.baker_tilly.calculators.kg.vehicle;

public class WaterVehicleTaxCalculator extends VehicleTaxCalculator{
    @Override
    public double getCalculatedTax() {

        double result = 0;
        int timeUsage = getUsedYears(manufactureYear);

        // Up to 5 years is taxed at 1.8 per unit and older at 1.2, so capacity 100 gives 180.0 or
        // 120.0.
        if(timeUsage <= five_years) {
            result = engineCapacity * 1.8;
            return getRoundedValue(result);
        }

        if(timeUsage > five_years ){
            result = engineCapacity * 1.2;
            return getRoundedValue(result);
        }

        return result;
    }
}
