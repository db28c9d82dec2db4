package com.brineto.baker_tilly.activities.credit_calculator;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.brineto.baker_tilly.activities.BaseActivity;
import com.brineto.baker_tilly.kg.R;

/**
 * Loan calculator: one tab solves the term, the other the monthly payment. The loan amount and
 * rate typed in either tab are kept here for the other.
 */
public class AnnuityPaymentCalculatorActivity extends BaseActivity {
    public static final String SCREEN_NAME = "Credit Calculator";
    private static String loanAmount = "";
    private static String interestRate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_calculator);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        final CreditCalculatorAdapter adapter = new CreditCalculatorAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);

        // Both pages stay resumed side by side, so the page that comes into view is resumed
        // again: its onResume fills in the amount and rate typed on the other page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((Fragment) adapter.instantiateItem(viewPager, position)).onResume();
            }
        });
    }

    public static void cacheValues(String loanAmount, String interestRate) {
        AnnuityPaymentCalculatorActivity.loanAmount = loanAmount;
        AnnuityPaymentCalculatorActivity.interestRate = interestRate;
    }

    public static String getLoanAmount() {
        return loanAmount;
    }

    public static String getInterestRate() {
        return interestRate;
    }
}
