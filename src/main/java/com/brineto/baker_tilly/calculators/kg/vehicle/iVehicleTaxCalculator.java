/*
 * Contract for vehicle tax calculators: set capacity and year, then read the rounded tax.
 */
package com.brineto.baker_tilly.calculators.kg.vehicle;

public interface iVehicleTaxCalculator {

    double getCalculatedTax();

    void setEngineCapacity(int engineCapacity);

    void setManufactureYear(int manufactureYear);

    int getUsedYears (int manufactureYear);

    double getRoundedValue (double calculatedTax);

}
