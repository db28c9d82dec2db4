/*
 * Carries the resident flag that IncomeTaxCalculator reads to choose between its resident and
 * non-resident formulas.
 */
package com.brineto.baker_tilly.calculators.tj;

public class IncomeTaxAdditionalData {
    public boolean isResident;

    public IncomeTaxAdditionalData(boolean isResident) {
        this.isResident = isResident;
    }
}
