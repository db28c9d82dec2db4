/*
 * Carries the permitted deduction that IncomeTaxCalculator subtracts from income before taxing it.
 */
package com.brineto.baker_tilly.calculators.kg;

import java.math.BigDecimal;

public class IncomeTaxAdditionalData {

  public BigDecimal permittedDeduction;

  public IncomeTaxAdditionalData(BigDecimal permittedDeduction) {
    this.permittedDeduction = permittedDeduction;
  }

}
