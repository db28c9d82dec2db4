/*
 * Tests the loan calculator. The term tab solves the months from amount, rate and payment, and the
 * payment tab solves the monthly payment from amount, rate and term. Typing into a field updates
 * the results with no button press. An amount or rate typed on one tab appears on the other once
 * that tab is selected. Pages are found by fragment class in the activity's fragment manager.
 */
package com.brineto.baker_tilly;

import static com.brineto.baker_tilly.MainMenuTest.startFromLauncher;
import static com.brineto.baker_tilly.MainMenuTest.storeCountry;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brineto.baker_tilly.activities.MainMenuActivity;
import com.brineto.baker_tilly.activities.credit_calculator.AnnuityPaymentCalculatorActivity;
import com.brineto.baker_tilly.activities.credit_calculator.MonthAmountCalculatorFragment;
import com.brineto.baker_tilly.activities.credit_calculator.MonthlyPaymentCalculatorFragment;
import com.brineto.baker_tilly.kg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorTest {

    /**
     * Both pages are created at setup, so either can be found before its tab is chosen.
     */
    private static View page(AnnuityPaymentCalculatorActivity loan, Class<? extends Fragment> type) {
        for (Fragment fragment : loan.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * setText alone triggers the recalculation the tests read back.
     */
    private static void type(View page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    private static String shown(View page, int field) {
        return ((TextView) page.findViewById(field)).getText().toString();
    }

    @Test
    public void loanCalculatorSolvesTermAndPaymentAndCarriesAmountAndRateAcross() {
        // A stored country keeps the menu from asking for one first.
        storeCountry(RuntimeEnvironment.getApplication(), "kg");
        MainMenuActivity menu = startFromLauncher(RuntimeEnvironment.getApplication()).get();
        Views.withText(menu.getWindow().getDecorView(), "Loan calculator").performClick();
        AnnuityPaymentCalculatorActivity loan = Robolectric.buildActivity(AnnuityPaymentCalculatorActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        TabLayout tabs = loan.findViewById(R.id.tab_layout);
        assertEquals("Term", tabs.getTabAt(0).getText().toString());
        assertEquals("Monthly payment", tabs.getTabAt(1).getText().toString());

        // 1000 at 12% a year (1% a month) paid 100 a month: n = -ln(1 - 1000 * 0.01 / 100) / ln(1.01)
        // = 10.59, so 11 months; the payment for 11 months is 96.45, 1060.99 in all.
        View term = page(loan, MonthAmountCalculatorFragment.class);
        type(term, R.id.loan_amount, "1000");
        type(term, R.id.loan_interest_rate, "12");
        type(term, R.id.payment_per_month, "100");
        assertEquals("11", shown(term, R.id.month_amount_result));
        // The total uses the unrounded payment: 11 × 96.454 = 1060.99, where 11 × 96.45 would give
        // 1060.95.
        assertEquals("1060.99", shown(term, R.id.total_sum_result));
        // 5 a month never covers the 10 of interest.
        type(term, R.id.payment_per_month, "5");
        // With a payment of 5, the log argument is 1 - 1000 × 0.01 / 5 = -1, so text replaces the
        // number.
        assertEquals("This payment never repays the loan", shown(term, R.id.month_amount_result));

        tabs.getTabAt(1).select();
        // Selecting the tab queues the page change; idling the main looper runs it, and the shown
        // page's onResume copies the cached amount and rate.
        shadowOf(Looper.getMainLooper()).idle();
        View payment = page(loan, MonthlyPaymentCalculatorFragment.class);
        assertEquals("1000", shown(payment, R.id.loan_amount));
        assertEquals("12", shown(payment, R.id.loan_interest_rate));
        // 1000 * 0.01 / (1 - 1.01^-12) = 88.85 a month, 1066.19 in all.
        type(payment, R.id.loan_term_in_months, "12");
        assertEquals("88.85", shown(payment, R.id.resultMonthlyPayment));
        assertEquals("1066.19", shown(payment, R.id.total_sum_result));

        // A change on this tab is on the first one when it is chosen again.
        type(payment, R.id.loan_amount, "2000");
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The first page rereads the cached values when it is shown again.
        assertEquals("2000", shown(page(loan, MonthAmountCalculatorFragment.class), R.id.loan_amount));
    }

    @Test
    public void aLoneDecimalPointIsNoNumberYet() {
        // Built directly, without the menu or a stored country, to test the fields alone.
        AnnuityPaymentCalculatorActivity loan = Robolectric.buildActivity(AnnuityPaymentCalculatorActivity.class).setup().get();
        View term = page(loan, MonthAmountCalculatorFragment.class);
        // A lone '.' is not yet a number, so both pages must leave their results empty.
        type(term, R.id.loan_amount, ".");
        View payment = page(loan, MonthlyPaymentCalculatorFragment.class);
        type(payment, R.id.loan_amount, ".");
        assertEquals("", shown(term, R.id.month_amount_result));
        assertEquals("", shown(payment, R.id.resultMonthlyPayment));
    }
}
