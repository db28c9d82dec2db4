/*
 * Computes net income and income tax from totalIncome, branching on the resident flag from
 * setAdditionalData, so both setters must run before any getter. For residents, calcResidentIncome
 * gives a piecewise net, the tax is gross minus that net, and getCalculatedIncome further
 * subtracts a 1% social fund. Non-residents keep 75% of gross, and that net is returned unrounded.
 * The other results are rounded to cents by roundValue, and getCalculatedSocialFund always throws.
 */
package com.brineto.baker_tilly.calculators.tj;

import com.brineto.baker_tilly.calculators.IncomeTaxCalculatorInterface;
import com.brineto.baker_tilly.calculators.NoSocialFoundForThisCountryException;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class IncomeTaxCalculator implements IncomeTaxCalculatorInterface {

    private final static BigDecimal SALARY_UNTAXABLE = new BigDecimal("55");
    private final static BigDecimal SALARY_WITH_LOWER_TAX = new BigDecimal("140");
    private BigDecimal totalIncome;
    private IncomeTaxAdditionalData additionalData;

    @Override
    public BigDecimal getCalculatedIncome() {
        BigDecimal cleanCalculatedIncome = getCleanCalculatedIncome();
        // The social fund is 1% of gross and only affects the resident result. For example, gross
        // 200 gives a fund of 2.00, tax 14.34 and net 183.66.
        BigDecimal socialFund = roundValue(totalIncome.multiply(new BigDecimal(0.01)));
        BigDecimal resultIncome = totalIncome.subtract(socialFund).subtract(getCalculatedIncomeTax());
        return additionalData.isResident ? roundValue(resultIncome) : cleanCalculatedIncome;
    }

    private BigDecimal getCleanCalculatedIncome() {
        BigDecimal cleanCalculatedIncome;
        if (additionalData.isResident) {
            cleanCalculatedIncome = calcResidentIncome();
        } else {
            cleanCalculatedIncome = calcNotResidentIncome();
        }
        return cleanCalculatedIncome;
    }

    private BigDecimal calcResidentIncome() {
        BigDecimal cleanCalculatedIncome;
        // compareTo below 1 means at most 55, so exactly 55 pays no tax. Above 55 and up to 140
        // the lower formula applies, so 100 gives about 96.48 net.
        boolean isUntaxable = totalIncome.compareTo(SALARY_UNTAXABLE) < 1;
        boolean isLowerTax = totalIncome.compareTo(SALARY_WITH_LOWER_TAX) <= 0;
        if (isUntaxable) {
            cleanCalculatedIncome = totalIncome;
        } else if (isLowerTax) {
            cleanCalculatedIncome = totalIncome.multiply(new BigDecimal(0.9208)).add(new BigDecimal(4.4));
        } else {
            cleanCalculatedIncome = totalIncome.multiply(new BigDecimal(0.8713)).add(new BigDecimal(11.4));
        }
        return cleanCalculatedIncome;
    }

    private BigDecimal calcNotResidentIncome() {
        return totalIncome.multiply(new BigDecimal(0.75));
    }

    @Override
    public BigDecimal getCalculatedIncomeTax() {
        return roundValue(totalIncome.subtract(getCleanCalculatedIncome()));
    }

    @Override
    public BigDecimal getCalculatedSocialFund() throws NoSocialFoundForThisCountryException {
        throw new NoSocialFoundForThisCountryException();
    }

    @Override
    public void setAdditionalData(Object additionalData) {
        // The cast throws ClassCastException for any other type.
        this.additionalData = (IncomeTaxAdditionalData) additionalData;
    }

    @Override
    public void setTotalIncome(BigDecimal totalIncome) {
        this.totalIncome = totalIncome;
    }

    private BigDecimal roundValue(BigDecimal val) {
        // Rounding to three places first can shift a value: 12.3449 becomes 12.345, which then
        // rounds up to 12.35.
        BigDecimal roundedResult = val.setScale(3, RoundingMode.HALF_UP);
        String stringResult = roundedResult.toString();
        // The scale is 3, so this checks the third decimal. When it is 5, the value rounds up:
        // 12.345 gives 12.35, 12.351 gives 12.35, and 12.344 gives 12.34.
        if(stringResult.contains(".") && stringResult.charAt(stringResult.length()-1) == '5') {
            roundedResult = roundedResult.setScale(2, RoundingMode.UP);
        } else {
            roundedResult = roundedResult.setScale(2, RoundingMode.HALF_UP);
        }
        return roundedResult;
    }

}
