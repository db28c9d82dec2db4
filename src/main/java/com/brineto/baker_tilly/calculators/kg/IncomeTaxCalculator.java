/*
 * Computes a ten percent social fund, a ten percent income tax on income left after the fund and a
 * permitted deduction, and the net income. Results are stored in fields, so
 * getCalculatedSocialFund must run before getCalculatedIncomeTax, and both before
 * getCalculatedIncome; setTotalIncome and setAdditionalData come first.
 */
package com.brineto.baker_tilly.calculators.kg;

import com.brineto.baker_tilly.calculators.IncomeTaxCalculatorInterface;
import com.brineto.baker_tilly.util.TaxRounding;

import java.math.BigDecimal;

public class IncomeTaxCalculator implements IncomeTaxCalculatorInterface {

    public BigDecimal totalIncome;
    private BigDecimal socialFund;
    private BigDecimal incomeTax;

    private IncomeTaxAdditionalData additionalData;

    private BigDecimal TEN_PERCENT = new BigDecimal(0.1);

    public IncomeTaxCalculator() {
    }

    @Override
    public void setTotalIncome(BigDecimal income) {
        this.totalIncome = income;
    }

    @Override
    public BigDecimal getCalculatedSocialFund(){
        calculateSocialFund();
        return TaxRounding.roundWithDecimalPoints(this.socialFund);
    }

    @Override
    public void setAdditionalData(Object data) {
        // The cast throws ClassCastException unless data is an IncomeTaxAdditionalData.
        this.additionalData = (IncomeTaxAdditionalData)data;
    }

    private void calculateSocialFund() {
        this.socialFund = this.totalIncome.multiply(TEN_PERCENT);
    }

    @Override
    public BigDecimal getCalculatedIncomeTax() {
        calculateIncomeTax();
        return TaxRounding.roundWithDecimalPoints(this.incomeTax);
    }

    private void calculateIncomeTax() {
        // Example: income 10000 and deduction 1000 give a fund of 1000; 9000 exceeds 1000, so tax
        // is about (10000 - 2000) x 0.1 = 800 and net income about 8200, before rounding. At or
        // below the deduction, tax is zero.
        if (this.totalIncome.subtract(this.socialFund).compareTo(additionalData.permittedDeduction) <= 0) {
            incomeTax = new BigDecimal(0);
        } else {
            incomeTax = this.totalIncome.subtract(
                    this.socialFund
                            .add(additionalData.permittedDeduction))
                    .multiply(TEN_PERCENT);
        }
    }

    @Override
    public BigDecimal getCalculatedIncome() {
        return TaxRounding.roundWithDecimalPoints(this.totalIncome.subtract(this.socialFund.add(this.incomeTax)));
    }
}
