/*
 * Supplies a two-page pager: page 0 is the loan-term calculator and page 1 the monthly-payment
 * calculator, each titled from a string resource looked up through the stored context.
 */
package com.brineto.baker_tilly.activities.credit_calculator;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brineto.baker_tilly.kg.R;

public class CreditCalculatorAdapter extends FragmentStatePagerAdapter {
    private Context context;

    CreditCalculatorAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
       // Builds a new fragment on every call, and any position other than 0 yields the payment
       // calculator.
       return position==0 ? new MonthAmountCalculatorFragment() : new MonthlyPaymentCalculatorFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getString(position==0 ? R.string.month_amount : R.string.monthly_payment);
    }

    private String getString(int strId){
        return context.getString(strId);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
