/*
 * Works out income tax, pension contribution and net amount for either salary or dividends from
 * fields set through the setters. Each getter recomputes from the current fields on each call and
 * rounds to two places with roundValue. totalIncome has no default, so it must be set before any
 * calculation.
 */
package com.brineto.baker_tilly.calculators.kz;

import java.math.BigDecimal;

public class IncomeTaxCalculator {

  private static final BigDecimal TAX_SALARY_PERCENT = new BigDecimal(0.10);    // 10%
  private static final BigDecimal TAX_DIVIDENTS_PERCENT = new BigDecimal(0.05); // 5%

  private static final BigDecimal REQUIRED_PESION_FUND_PERCENT = new BigDecimal(0.10); // 10%

  private boolean salarySelected = true;
  private boolean workExperienceMoreThanOneMonth = true;

  /**
   * No default, so in salary mode with the experience flag true it must be set before tax or
   * profit is read.
   */
  private BigDecimal minimumSalaryAmount;
  private BigDecimal totalIncome;
  private BigDecimal privilegesAndDeductions = new BigDecimal(0);

  public void setSalarySelected(boolean salarySelected){
    this.salarySelected = salarySelected;
  }

  public void setWorkExperienceMoreThanOneMonth(boolean workExperienceMoreThanOneMonth){
    this.workExperienceMoreThanOneMonth = workExperienceMoreThanOneMonth;
  }

  public boolean getSalarySelected() {
    return salarySelected;
  }

  public boolean getDividentsSelected() {
    return !salarySelected;
  }

  public void setTotalIncome(BigDecimal totalIncome) {
    this.totalIncome = totalIncome;
  }

  public void setPrivilegesAndDeductions(BigDecimal privilegesAndDeductions){
    this.privilegesAndDeductions = privilegesAndDeductions;
  }

  public BigDecimal getCalculatedTax() {
    BigDecimal calculatedTax;

    // Salary base deducts the rounded pension, deductions and minimum salary: income 100000,
    // deductions 0 and minimum 20000 give pension 10000.00, base 70000 and tax 7000.00.
    if (salarySelected) {
      calculatedTax = totalIncome
        .subtract(getRequiredPensionFund())
        .subtract(privilegesAndDeductions)
        .subtract(getMinimumSalaryAmount())
        .multiply(getTaxPercent());
    } else {
      calculatedTax = totalIncome.multiply(getTaxPercent());
    }

    // Deductions larger than income make the base negative, and the tax is then clamped to 0.00.
    if (calculatedTax.compareTo(new BigDecimal(0)) == -1) {
      calculatedTax = new BigDecimal(0);
      return roundValue(calculatedTax);
    }

    return roundValue(calculatedTax);
  }

  /**
   * With the example above, salary gives 100000 - 7000.00 - 10000.00 = 83000.00, and dividends of
   * 100000 give 95000.00.
   */
  public BigDecimal getProfit() {
    BigDecimal profit;

    if (salarySelected) {
      profit = totalIncome
        .subtract(getCalculatedTax())
        .subtract(getRequiredPensionFund());
    } else {
      profit = totalIncome
        .subtract(getCalculatedTax());
    }

    return roundValue(profit);
  }

  public BigDecimal getRequiredPensionFund() {
    BigDecimal requiredPensionFund;

    requiredPensionFund = totalIncome.multiply(REQUIRED_PESION_FUND_PERCENT);

    return roundValue(requiredPensionFund);
  }

  public  BigDecimal getMinimumSalaryAmount() {

    // When the flag is false, zero is deducted instead of the minimum salary.
    if (workExperienceMoreThanOneMonth){
      return minimumSalaryAmount;
    } else {
      return new BigDecimal(0);
    }

  }

  public void setMinimumSalaryAmount(BigDecimal minimumSalaryAmount) {
    this.minimumSalaryAmount = minimumSalaryAmount;
  }

  public BigDecimal getTaxPercent(){
    if (salarySelected) {
      return TAX_SALARY_PERCENT;
    } else {
      return TAX_DIVIDENTS_PERCENT;
    }
  }

  public BigDecimal roundValue(BigDecimal value){
    // Rounds half-up to two places: 12.345 becomes 12.35, and 12.344 becomes 12.34.
    value = value.setScale(2,BigDecimal.ROUND_HALF_UP);

    return value;
  }
}
