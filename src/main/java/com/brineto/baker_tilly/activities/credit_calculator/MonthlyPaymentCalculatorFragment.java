/*
 * Works out the level monthly annuity payment for a loan amount, annual rate and term in months,
 * and the total paid over that term. Any edit to the three inputs runs a watcher that checks each
 * holds a positive number. calculatePaymentPerMonth then stores both results in fields, and
 * setResultToPaymentPerMonth shows them rounded to two decimals. The amount and rate also pass
 * through a caching watcher to AnnuityPaymentCalculatorActivity.cacheValues, and onResume copies
 * the activity's values back into those two fields.
 */
package com.brineto.baker_tilly.activities.credit_calculator;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brineto.baker_tilly.activities.BaseFragment;
import com.brineto.baker_tilly.exceptions.CountryNotSelectedException;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.util.UserPreferences;
import com.brineto.baker_tilly.util.countries.ICountry;

public class MonthlyPaymentCalculatorFragment extends BaseFragment {
    public static final String SCREEN_NAME = "Credit Calculator/Monthly Payment";

    EditText loanAmountEditText;
    EditText loanInterestRateEditText;
    EditText monthAmountEditText;
    public TextView paymentPerMonthTextView;
    public TextView totalToPayTextView;
    public double paymentPerMonthResult;
    public double annuityPaymentTotalAmount;
    private static final String TAG = "PaymentCalculator";
    ICountry country;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_annuity_payment_calculator_by_month, container, false);
        loanAmountEditText = (EditText) view.findViewById(R.id.loan_amount);
        loanInterestRateEditText = (EditText) view.findViewById(R.id.loan_interest_rate);
        monthAmountEditText = (EditText) view.findViewById(R.id.loan_term_in_months);
        paymentPerMonthTextView = (TextView) view.findViewById(R.id.resultMonthlyPayment);
        totalToPayTextView = (TextView) view.findViewById(R.id.total_sum_result);

        TextWatcher textWatcherCalculator = getCalculationTextWatcher();
        TextWatcher textWatcherCacheValues = getCachingTextWatcher();

        // The term field gets only the calculating watcher, so only the amount and rate are passed
        // on for caching.
        loanAmountEditText.addTextChangedListener(textWatcherCalculator);
        loanInterestRateEditText.addTextChangedListener(textWatcherCalculator);
        monthAmountEditText.addTextChangedListener(textWatcherCalculator);

        loanAmountEditText.addTextChangedListener(textWatcherCacheValues);
        loanInterestRateEditText.addTextChangedListener(textWatcherCacheValues);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both values are read before the first setText, since that call fires the caching watcher
        // with the rate field's old text. Both setText calls also trigger a recalculation once all
        // fields are ready.
        String loanAmount = AnnuityPaymentCalculatorActivity.getLoanAmount();
        String interestRate = AnnuityPaymentCalculatorActivity.getInterestRate();
        loanAmountEditText.setText(loanAmount);
        loanInterestRateEditText.setText(interestRate);
    }

    @NonNull
    private TextWatcher getCalculationTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formIsReadyToCalculatePerMonthPayment()) {
                    calculatePaymentPerMonth();
                    setResultToPaymentPerMonth();
                }
            }
        };
    }

    @NonNull
    private TextWatcher getCachingTextWatcher(){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AnnuityPaymentCalculatorActivity.cacheValues(loanAmountEditText.getText().toString(),
                        loanInterestRateEditText.getText().toString());
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity fragmentActivity = getActivity();
        // country stays null when there is no activity or no country has been selected; the
        // exception is only logged.
        if (fragmentActivity == null){return;}
        try {
            country = UserPreferences.getCurrentCountry(fragmentActivity);
        } catch (CountryNotSelectedException e) {
            Log.e(TAG, e.toString());
        }
    }

    boolean formIsReadyToCalculatePerMonthPayment() {
        return editTextIsReady(loanAmountEditText) && editTextIsReady(loanInterestRateEditText)
                && editTextIsReady(monthAmountEditText);
    }

    /**
     * Rejects empty, non-numeric (such as a lone ".") and non-positive input, so a zero rate or
     * term never reaches the formula, where either would divide by zero.
     */
    boolean editTextIsReady(EditText editText) {
        String text = String.valueOf(editText.getText());
        try {
            return text.length()>0 && Double.parseDouble(text) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    void calculatePaymentPerMonth() {
        // Parsing relies on the watcher calling this only after
        // formIsReadyToCalculatePerMonthPayment has accepted all three fields.
        double loanAmount = Double.parseDouble(String.valueOf(loanAmountEditText.getText()));
        // Turns the annual percentage into a monthly fraction, so 12 becomes 0.01.
        double monthlyRate = Double.parseDouble(String.valueOf(loanInterestRateEditText.getText())) / 100 / 12;
        double monthAmount = Double.parseDouble(String.valueOf(monthAmountEditText.getText()));
        // Annuity formula P*r / (1 - (1+r)^-n). Example: 1000 at 12% a year over 12 months gives r
        // 0.01 and (1.01)^-12 ≈ 0.88745, so 10 / 0.11255 ≈ 88.85 a month and about 1066.19 in
        // total.
        paymentPerMonthResult = (loanAmount * monthlyRate) / (1 - Math.pow(1 + monthlyRate, -(monthAmount)));
        annuityPaymentTotalAmount = paymentPerMonthResult * monthAmount;
    }

    void setResultToPaymentPerMonth() {
        // Both outputs round half-up to cents, so 88.8488 shows as 88.85.
        paymentPerMonthTextView.setText(String.valueOf(round(paymentPerMonthResult)));
        totalToPayTextView.setText(String.valueOf(Math.round(annuityPaymentTotalAmount * 100) / 100.0));
    }

    /**
     * Math.round works on value times 100 and the result is divided back as a double. A whole-cent
     * result keeps no trailing zero when printed, so 88.90 shows as 88.9.
     */
    double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

}
