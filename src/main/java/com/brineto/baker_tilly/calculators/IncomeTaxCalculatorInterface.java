/*
 * Contract for a tax calculator: set the income and extra data, then read tax, social fund and net
 * income.
 */
package com.brineto.baker_tilly.calculators;

import java.math.BigDecimal;

public interface IncomeTaxCalculatorInterface {

  void setTotalIncome(BigDecimal income);

  void setAdditionalData(Object data);

  BigDecimal getCalculatedIncomeTax();

  BigDecimal getCalculatedSocialFund() throws NoSocialFoundForThisCountryException;

  BigDecimal getCalculatedIncome();

}
