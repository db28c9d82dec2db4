/*
 * Recomputes income tax figures on every edit of the income field. An empty field sets the three
 * output views to "0"; otherwise calculateKGIncomeTax gives the fixed deduction and the parsed
 * income to one shared calculator and shows its social fund, income tax and income results. The
 * same calculator instance is set up again on each edit.
 */
package com.brineto.baker_tilly.activities.tax.kg;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brineto.baker_tilly.activities.BaseFragment;
import com.brineto.baker_tilly.calculators.IncomeTaxCalculatorInterface;
import com.brineto.baker_tilly.calculators.NoSocialFoundForThisCountryException;
import com.brineto.baker_tilly.calculators.kg.IncomeTaxAdditionalData;
import com.brineto.baker_tilly.calculators.kg.IncomeTaxCalculator;
import com.brineto.baker_tilly.kg.R;

import java.math.BigDecimal;

public class IncomeTaxFragment extends BaseFragment {
    public static final String SCREEN_NAME = "Tax Calculator/Income Tax";

    public final String TAG = "IncomeTaxFragment";
    TextView socialFund, incomeTax, permittedDeduction, totalIncome;
    EditText taxableTotalIncome;
    /**
     * Shown in the deduction view and passed to the calculator as additional data on every
     * calculation.
     */
    int permittedDeductionValue = 650;
    IncomeTaxCalculatorInterface incomeTaxCalculator = new IncomeTaxCalculator();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_tax_calculator_income_kg, container, false);
        socialFund = (TextView) view.findViewById(R.id.socialFundTextView);
        taxableTotalIncome = (EditText) view.findViewById(R.id.totalIncomeEditText);
        permittedDeduction = (TextView) view.findViewById(R.id.permittedDeductionTextView);
        incomeTax = (TextView) view.findViewById(R.id.incomeTaxTextView);
        totalIncome = (TextView) view.findViewById(R.id.totalIncomeTextView);

        permittedDeduction.setText(String.valueOf(permittedDeductionValue));

        taxableTotalIncome.addTextChangedListener(new KygyzCalculatorTextWatcher());
        return view;
    }

    private class KygyzCalculatorTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The empty case is handled separately because Long.parseLong would throw on an empty
            // string.
            if (s.toString().length() == 0) {
                resetValues();
            } else {
                calculateKGIncomeTax();
            }
        }
    }

    public void calculateKGIncomeTax() {
        // Additional data and income are both set before any result is read.
        incomeTaxCalculator.setAdditionalData(new IncomeTaxAdditionalData(BigDecimal.valueOf(permittedDeductionValue)));

        // Text that is not a whole number or is beyond the long range throws
        // NumberFormatException, which this method does not catch.
        incomeTaxCalculator.setTotalIncome(BigDecimal.valueOf(Long.parseLong(taxableTotalIncome.getText().toString())));

        try {

            socialFund.setText(String.valueOf(incomeTaxCalculator.getCalculatedSocialFund()));
            incomeTax.setText(String.valueOf(incomeTaxCalculator.getCalculatedIncomeTax()));
            totalIncome.setText(String.valueOf(incomeTaxCalculator.getCalculatedIncome()));
        } catch (NoSocialFoundForThisCountryException e) {
            Log.e(TAG, e.toString());
        }

    }

    private void resetValues() {
        socialFund.setText("0");
        incomeTax.setText("0");
        totalIncome.setText("0");
    }


}
