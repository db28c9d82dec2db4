/*
 * Computes Tajik income tax live while the user types, through an IncomeTaxCalculatorInterface
 * whose residency flag travels in IncomeTaxAdditionalData. Resident is checked and set at
 * creation, so the first calculation already has a residency. Clicking either radio button
 * replaces that data and recalculates, and a TextWatcher recalculates on each edit. An empty
 * income field resets both outputs to the zero string instead of calculating.
 */
package com.brineto.baker_tilly.activities.tax.tj;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brineto.baker_tilly.activities.BaseFragment;
import com.brineto.baker_tilly.calculators.IncomeTaxCalculatorInterface;
import com.brineto.baker_tilly.calculators.tj.IncomeTaxAdditionalData;
import com.brineto.baker_tilly.calculators.tj.IncomeTaxCalculator;
import com.brineto.baker_tilly.kg.R;

import java.math.BigDecimal;

public class IncomeTaxFragment extends BaseFragment {

    public final String TAG = "IncomeTaxActivityTajikistan";

    EditText taxableTotalIncome;
    TextView incomeTax, totalIncome;
    /**
     * One calculator for the fragment's life; the additional data set on it persists, so the
     * residency choice carries over to later calculations.
     */
    IncomeTaxCalculatorInterface incomeTaxCalculator = new IncomeTaxCalculator();


    public final static String SCREEN_NAME =  "Tax Calculator/Income Tax";


    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_tax_calculator_income_tj, container, false);
        taxableTotalIncome = (EditText) view.findViewById(R.id.totalIncomeEditText);
        incomeTax = (TextView) view.findViewById(R.id.incomeTaxTextView);
        RadioGroup residencyGroup = (RadioGroup) view.findViewById(R.id.residencyRadioGroup);
        totalIncome = (TextView) view.findViewById(R.id.totalIncomeTextView);

        // Checking the button in code does not run its click listener, and none is attached yet,
        // so the matching resident data is set explicitly.
        residencyGroup.check(R.id.radioButtonResident);
        incomeTaxCalculator.setAdditionalData(new IncomeTaxAdditionalData(true));

        taxableTotalIncome.addTextChangedListener(new TajikCalculatorTextWatcher());

        // Both buttons share OnResidencySelected, which tells them apart by view id.
        view.findViewById(R.id.radioButtonResident).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnResidencySelected(v);
            }
        });

        view.findViewById(R.id.radioButtonNonResident).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnResidencySelected(v);
            }
        });
        return view;
    }

    /**
     * Вызывает функцию расчета и присваивает ее к view
     */
    public void calculateTJIncomeTax()
    {
        /* Устанавливаем значение TaxableTotalIncome */
        incomeTaxCalculator.setTotalIncome(BigDecimal.valueOf(Long.parseLong(taxableTotalIncome.getText().toString())));

        // Both outputs are read after the total income is set, using whichever residency data was
        // set last.
        incomeTax.setText(String.valueOf(incomeTaxCalculator.getCalculatedIncomeTax()));
        totalIncome.setText(String.valueOf(incomeTaxCalculator.getCalculatedIncome()));
    }

    /**
     * Вызывается при нажатии радио-кнопки
     */
    public void OnResidencySelected(View v)
    {
        // Is the button now checked?
        boolean checked = ((RadioButton) v).isChecked();
        // Check which radio button was clicked
        switch(v.getId()) {
            case R.id.radioButtonNonResident:
                // Only the button that ends up checked changes the residency.
                if (checked) {
                    incomeTaxCalculator.setAdditionalData(new IncomeTaxAdditionalData(false));
                }
                break;
            case R.id.radioButtonResident:
                if (checked) {
                    incomeTaxCalculator.setAdditionalData(new IncomeTaxAdditionalData(true));
                }
                break;
        }
        // Recalculates with the new residency, or resets when the field is empty, since empty text
        // cannot be parsed as a number.
        if (taxableTotalIncome.getText().length() == 0) {
            resetValues();
        } else {
            calculateTJIncomeTax();
        }
    }

    private void resetValues()
    {   String zero = getString(R.string.zero);
        incomeTax.setText(zero);
        totalIncome.setText(zero);
    }


    private class TajikCalculatorTextWatcher implements TextWatcher
    {
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {
            // Same empty check as in OnResidencySelected, so clearing the field shows zeros
            // instead of parsing empty text.
            if (s.toString().length() == 0) {

                resetValues();

            } else {
                calculateTJIncomeTax();
            }
        }
    }
}
