/*
 * Computes an income tax estimate for salary or dividend income and redraws the result views as
 * the user types or changes a radio choice. onCreate loads the minimum salary amount from internal
 * storage into an IncomeTaxCalculator that lives as long as the fragment. The radio handlers set
 * the calculator's flags and show or hide rows. calculateKZIncomeTax pushes the typed income and
 * deductions into the calculator and writes its results. Each event changes one setting and then
 * recomputes the whole result from the calculator.
 */
package com.brineto.baker_tilly.activities.tax.kz;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brineto.baker_tilly.activities.BaseFragment;
import com.brineto.baker_tilly.calculators.kz.IncomeTaxCalculator;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.util.InternalStorage;
import com.brineto.baker_tilly.util.UserPreferencesConstants;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Income Tax (Подоходный налог)
 */

public class IncomeTaxFragment extends BaseFragment
{
    private static final String TAG = "IncomeTaxActivityKZ";

    TextView workExperienceLabel, minimumSalaryAmountLabel, MPCAmountTextView, privilegesAndDeductionsTextView;

    private EditText taxableTotalIncome;
    private EditText privilegesAndDeductions;
    RadioGroup workExperience;
    private TextView minimumSalaryAmount, incomeTaxTextView, totalIncomeTextView, MPCAmount;

    /**
     * One instance holds every input and flag between events, so a radio change recomputes using
     * the income already typed.
     */
    private IncomeTaxCalculator incomeTaxCalculator = new IncomeTaxCalculator();

    /**
     * Stays null when reading storage fails, and that null is what the calculator then receives.
     */
    private BigDecimal MZP;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_tax_calculator_income_kz, container, false);

        taxableTotalIncome = view.findViewById(R.id.totalIncomeEditText);
        // Each field gets its own watcher of the same class, so a change in either field
        // recomputes the whole result.
        taxableTotalIncome.addTextChangedListener(new KazakhIncomeTaxTextWatcher());

        privilegesAndDeductions = view.findViewById(R.id.privilegesAndDeductionsEditText);
        privilegesAndDeductions.addTextChangedListener(new KazakhIncomeTaxTextWatcher());

        //TextViews
        MPCAmount = view.findViewById(R.id.MPCAmount);
        minimumSalaryAmount = view.findViewById(R.id.minimumSalaryAmount);
        incomeTaxTextView = view.findViewById(R.id.incomeTaxTextView);
        totalIncomeTextView = view.findViewById(R.id.totalIncomeTextView);

        privilegesAndDeductionsTextView = view.findViewById(R.id.privilegesAndDeductionsTextView);
        workExperience = view.findViewById(R.id.workExperience);
        workExperienceLabel = view.findViewById(R.id.workingMoreThanOneMonthTextView);
        minimumSalaryAmountLabel = view.findViewById(R.id.minimumSalaryAmountTextView);
        MPCAmountTextView = view.findViewById(R.id.MPCAmountTextView);

        // Radio buttons
        view.findViewById(R.id.radioButtonSalary).setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(android.view.View view) {
                onIncomeTypeSelected(view);
            }
        });

        view.findViewById(R.id.radioButtonDividents).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                onIncomeTypeSelected(view);
            }
        });

        view.findViewById(R.id.radioButtonYes).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                onWorkExperienceSelected(view);
            }
        });

        view.findViewById(R.id.radioButtonNo).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                onWorkExperienceSelected(view);
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // read the minimum salary amount from internal storage
        try
        {
            // The stored object is cast to int, so it must have been saved as an Integer. An
            // IOException or ClassNotFoundException is only logged and leaves MZP unset.
            MZP = new BigDecimal((int)InternalStorage.readObject(getContext(), UserPreferencesConstants.KZ_MZP));
        }
        catch(IOException e)
        {
            Log.e(TAG, e.toString());
        }
        catch(ClassNotFoundException e)
        {
            Log.e(TAG, e.toString());
        }

        incomeTaxCalculator.setMinimumSalaryAmount(MZP);
    }

    // Show calculation for SALARY or DIVIDENTS
    public void onIncomeTypeSelected(android.view.View view)
    {
        // The cast assumes a RadioButton, which holds for the listeners set up in onCreateView.
        boolean isChecked = ((android.widget.RadioButton) view).isChecked();

        // Only a button that is checked after the click sets state, so a click that leaves it
        // unchecked changes nothing.
        if(!isChecked) return;

        switch(view.getId())
        {
            case R.id.radioButtonSalary:
            {
                incomeTaxCalculator.setSalarySelected(true);

                showWorkExperience();
                showMinimumSalaryAmount();
                showPrivilegesAndDeductions();
                showMPC();

                break;
            }
            case R.id.radioButtonDividents:
            {
                incomeTaxCalculator.setSalarySelected(false);

                hideWorkExperience();
                hideMinimumSalaryAmount();
                hidePrivilegesAndDeductions();
                hideMPC();

                break;
            }
        }

        // With no income typed, the outputs get the zero string instead of a computed value. The
        // text watcher, by contrast, always computes and treats empty income as 0.
        if(taxableTotalIncome.getText().length() == 0)
        {
            resetValues();
        }
        else
        {
            calculateKZIncomeTax();
        }
    }

    public void onWorkExperienceSelected(android.view.View view)
    {
        boolean isChecked = ((android.widget.RadioButton) view).isChecked();

        if(!isChecked) return;

        switch(view.getId())
        {
            case R.id.radioButtonYes:
            {
                incomeTaxCalculator.setWorkExperienceMoreThanOneMonth(true);
                break;
            }
            case R.id.radioButtonNo:
            {
                incomeTaxCalculator.setWorkExperienceMoreThanOneMonth(false);
                break;
            }
        }

        if(taxableTotalIncome.getText().length() == 0)
        {
            resetValues();
        }
        else
        {
            calculateKZIncomeTax();
        }
    }

    private class KazakhIncomeTaxTextWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable e)
        {
            // Runs on every edit, including one that empties a field.
            calculateKZIncomeTax();
        }
    }

    private void calculateKZIncomeTax()
    {
        Long income, privileges;
        try{
            // Empty text, non-numeric text, or a number beyond the long range all fall back to 0.
            // So clearing the income field computes with income 0 rather than showing the zero
            // string from resetValues.
            income = Long.parseLong(taxableTotalIncome.getText().toString());
        }catch(NumberFormatException e){
            income = 0L;
            Log.e(TAG, e.toString());
        }

        try {
            privileges = Long.parseLong(privilegesAndDeductions.getText().toString());
        }catch(NumberFormatException e){
            Log.e(TAG, e.toString());
            privileges = 0L;
        }

        incomeTaxCalculator.setTotalIncome(new BigDecimal(income));
        incomeTaxCalculator.setPrivilegesAndDeductions(new BigDecimal(privileges));
        // The pension amount is written even in dividend mode, where its row is hidden just below.
        MPCAmount.setText(String.valueOf(incomeTaxCalculator.getRequiredPensionFund()));

        // Visibility is redone on each recompute. For salary, only the minimum-salary row is
        // decided here. The work experience, deductions and pension rows come back only through
        // onIncomeTypeSelected.
        if(incomeTaxCalculator.getDividentsSelected())
        {
            hideMinimumSalaryAmount();
            hideMPC();
            hidePrivilegesAndDeductions();
            hideWorkExperience();
        }
        else
        {
            // compareTo returning -1 means an amount under 1, such as 0, which hides the row
            // instead of showing a zero minimum.
            if(incomeTaxCalculator.getMinimumSalaryAmount().compareTo(new BigDecimal(1)) == -1){
                hideMinimumSalaryAmount();
            }else{
                showMinimumSalaryAmount();
            }
        }

        // Written whether or not the row is visible, so the value is already current if the row
        // appears later.
        minimumSalaryAmount.setText(String.valueOf(incomeTaxCalculator.getMinimumSalaryAmount()));

        incomeTaxTextView.setText(String.valueOf(incomeTaxCalculator.getCalculatedTax()));
        // Tax and profit both come from the calculator state set at the top of this method.
        totalIncomeTextView.setText(String.valueOf(incomeTaxCalculator.getProfit()));
    }

    /**
     * Each hide/show helper acts on a value view and its label together. GONE also removes their
     * space from the layout.
     */
    private void hideMinimumSalaryAmount()
    {
        minimumSalaryAmountLabel.setVisibility(android.view.View.GONE);
        minimumSalaryAmount.setVisibility(android.view.View.GONE);
    }

    private void showMinimumSalaryAmount()
    {
        minimumSalaryAmountLabel.setVisibility(android.view.View.VISIBLE);
        minimumSalaryAmount.setVisibility(android.view.View.VISIBLE);
    }

    private void hideWorkExperience()
    {
        workExperience.setVisibility(android.view.View.GONE);
        workExperienceLabel.setVisibility(android.view.View.GONE);
    }

    private void showWorkExperience()
    {
        workExperience.setVisibility(android.view.View.VISIBLE);
        workExperienceLabel.setVisibility(android.view.View.VISIBLE);
    }

    private void hidePrivilegesAndDeductions()
    {
        privilegesAndDeductions.setVisibility(android.view.View.GONE);
        privilegesAndDeductionsTextView.setVisibility(android.view.View.GONE);
    }

    private void showPrivilegesAndDeductions()
    {
        privilegesAndDeductions.setVisibility(android.view.View.VISIBLE);
        privilegesAndDeductionsTextView.setVisibility(android.view.View.VISIBLE);
    }

    private void hideMPC()
    {
        MPCAmount.setVisibility(android.view.View.GONE);
        MPCAmountTextView.setVisibility(android.view.View.GONE);
    }

    private void showMPC()
    {
        MPCAmount.setVisibility(android.view.View.VISIBLE);
        MPCAmountTextView.setVisibility(android.view.View.VISIBLE);
    }

    private void resetValues()
    {
        // Only the views change here; the calculator is not touched, so its last inputs stay in
        // place until the next calculateKZIncomeTax.
        MPCAmount.setText(getString(R.string.zero));
        minimumSalaryAmount.setText(getString(R.string.zero));
        incomeTaxTextView.setText(getString(R.string.zero));
        totalIncomeTextView.setText(getString(R.string.zero));
    }
}
