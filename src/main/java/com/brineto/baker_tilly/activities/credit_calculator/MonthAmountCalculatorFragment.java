/*
 * Works out how many monthly annuity payments repay a loan of a given amount and annual rate at a
 * fixed entered payment, plus the total paid over that term. Any edit to the three inputs runs a
 * watcher that checks all of them hold positive numbers, then computes monthAmount and
 * annuityPaymentTotalAmount and shows them. A second watcher hands the amount and rate text to
 * AnnuityPaymentCalculatorActivity.cacheValues, and onResume fills those two fields back from the
 * activity.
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

public class MonthAmountCalculatorFragment extends BaseFragment {
    public static final String SCREEN_NAME = "Credit Calculator/Term";
    /**
     * Result of the last calculation; 0 or Integer.MAX_VALUE means no finite term was found, and
     * setResult then shows the unavailable message.
     */
    public int monthAmount;
    public double annuityPaymentTotalAmount;
    public TextView monthAmountTextView;
    EditText loanAmountEditText;
    EditText loanInterestRateEditText;
    EditText paymentPerMonthEditText;
    public TextView totalToPayTextView;
    private static final String TAG = "MonthAmountCalculator";
    ICountry country;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_annuity_payment_calculator_by_payment, container, false);
        loanAmountEditText = (EditText) view.findViewById(R.id.loan_amount);
        loanInterestRateEditText = (EditText) view.findViewById(R.id.loan_interest_rate);
        paymentPerMonthEditText = (EditText) view.findViewById(R.id.payment_per_month);
        monthAmountTextView = (TextView) view.findViewById(R.id.month_amount_result);
        totalToPayTextView = (TextView) view.findViewById(R.id.total_sum_result);

        // The payment field gets only the calculating watcher, so only the amount and rate are
        // passed on for caching.
        TextWatcher textWatcherCalculator = getCalculationTextWatcher();
        TextWatcher textWatcherCacheValues = getCachingTextWatcher();

        loanAmountEditText.addTextChangedListener(textWatcherCalculator);
        loanInterestRateEditText.addTextChangedListener(textWatcherCalculator);
        paymentPerMonthEditText.addTextChangedListener(textWatcherCalculator);

        loanAmountEditText.addTextChangedListener(textWatcherCacheValues);
        loanInterestRateEditText.addTextChangedListener(textWatcherCacheValues);

        return view;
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
                if (formIsReadyToCalculateMonthAmount()) {
                    calculatePaymentMonthsAmount();
                    setResult();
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

    @Override
    public void onResume() {
        super.onResume();
        // Both values are read before either setText, because each setText fires the caching
        // watcher with the fields' current text, and the first call would pass the rate field's
        // old text. The setText calls also run a recalculation once every field is ready.
        String loanAmount = AnnuityPaymentCalculatorActivity.getLoanAmount();
        String interestRate = AnnuityPaymentCalculatorActivity.getInterestRate();
        loanAmountEditText.setText(loanAmount);
        loanInterestRateEditText.setText(interestRate);
    }

    // Number of months needed to repay the loan with the given annuity payment
    void calculatePaymentMonthsAmount() {
        try {
            double paymentPerMonth = Double.parseDouble(paymentPerMonthEditText.getText().toString());
            double loanAmount = Double.parseDouble(loanAmountEditText.getText().toString());
            double interestRate = Double.parseDouble(loanInterestRateEditText.getText().toString()) * 0.01 / 12;

            // Solves n = -ln(1 - P*r/A) / ln(1 + r) for principal P, monthly rate r and payment A:
            // ceilLog is P*r - A, so counterLog is 1 - P*r/A. Example: P 1000 at 12% a year gives
            // r 0.01; with A 100, counterLog is 0.9 and -ln(0.9)/ln(1.01) ≈ 10.59, rounded up to
            // 11 months.
            double ceilLog = (loanAmount - paymentPerMonth / interestRate) * interestRate;
            double counterLog = -ceilLog / paymentPerMonth;
            // When A does not exceed the monthly interest P*r, counterLog is 0 or negative. ln(0)
            // gives -Infinity, which makes the term Integer.MAX_VALUE through intValue, and a
            // negative counterLog gives NaN, which intValue turns into 0.
            double logNumerator = Math.log(counterLog);
            double logDenominator = Math.log(1 + interestRate);
            double logProduct = -logNumerator / logDenominator;
            monthAmount = Double.valueOf(Math.ceil(logProduct)).intValue();
            // The total uses a level payment recomputed for the rounded-up term rather than the
            // entered payment. In the example, 11 months give about 96.45 a month and about
            // 1060.96 in all.
            annuityPaymentTotalAmount = getTotalPayment(loanAmount, interestRate, monthAmount);
        } catch (Exception ignored) {

        }
    }

    /**
     * Annuity payment P*r / (1 - (1+r)^-n) multiplied by the n months.
     */
    double getTotalPayment(double loanAmount, double monthlyRate, int monthes) {
        double monthlyPayment = (loanAmount * monthlyRate) / (1 - Math.pow(1 + monthlyRate, -(monthes)));

        return monthlyPayment * monthes;
    }

    boolean formIsReadyToCalculateMonthAmount() {
        return editTextIsReady(loanAmountEditText) && editTextIsReady(loanInterestRateEditText)
                && editTextIsReady(paymentPerMonthEditText);
    }

    /**
     * Rejects empty, non-numeric (such as a lone ".") and non-positive input, so a zero rate never
     * reaches the term formula.
     */
    boolean editTextIsReady(EditText editText) {
        try {
            return editText.getText().toString().length() > 0
                    && Double.parseDouble(editText.getText().toString()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    void setResult() {
        // Clears the total so that no figure from an earlier calculation stays beside the message.
        if (monthAmount == 0 || monthAmount == Integer.MAX_VALUE) {
            monthAmountTextView.setText(R.string.unavailable_payment);
            totalToPayTextView.setText("");
        } else {
            monthAmountTextView.setText(String.valueOf(monthAmount));
            // Rounds to two decimals: 1060.958 becomes 106095.8, then 106096, then 1060.96.
            totalToPayTextView.setText(String.valueOf(Math.round(annuityPaymentTotalAmount * 100) / 100.0));
        }
    }
}
