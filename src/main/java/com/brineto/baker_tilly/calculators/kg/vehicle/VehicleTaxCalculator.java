/*
 * Shared base for vehicle tax calculators: callers set engine capacity and manufacture year, then
 * a subclass's getCalculatedTax turns the year into years of use, applies a rate against the year
 * thresholds and rounds the result.
 */
package com.brineto.baker_tilly.calculators.kg.vehicle;

import java.util.Calendar;

public abstract class VehicleTaxCalculator implements iVehicleTaxCalculator {

    /**
     * Both default to 0 if never set, which gives a tax of 0 and, for the year, a usage large
     * enough to fall in every calculator's oldest tier.
     */
    public int engineCapacity;
    public int manufactureYear;

    /**
     * Package-private thresholds that the subclasses' tier checks read.
     */
    int five_years = 5;
    int ten_years = 10;
    int fifteen_years = 15;

    @Override
    public void setManufactureYear(int manufactureYear){
        this.manufactureYear = manufactureYear;
    }

    @Override
    public void setEngineCapacity(int engineCapacity) {
        this.engineCapacity = engineCapacity;
    }

    @Override
    public int getUsedYears (int manufactureYear){
        // Counts the current year itself, so a vehicle built this year has 1 year of use; it reads
        // the system clock on each call.
        return 1 + (Calendar.getInstance().get(Calendar.YEAR)) - manufactureYear;
    }

    @Override
    public double getRoundedValue (double calculatedTax) {
        // Rounds to cents: 12.3456 becomes 1234.56, rounds to 1235 and comes back as 12.35.
        return (double)Math.round(calculatedTax * 100) / 100;
    }

    @Override
    public double getCalculatedTax(){
        return 0;
    }
}
