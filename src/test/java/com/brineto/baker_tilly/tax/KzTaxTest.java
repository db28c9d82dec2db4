package com.brineto.baker_tilly.tax;

import static com.brineto.baker_tilly.tax.TaxScreen.INCOME;
import static com.brineto.baker_tilly.tax.TaxScreen.PROPERTY;
import static com.brineto.baker_tilly.tax.TaxScreen.VEHICLE;
import static com.brineto.baker_tilly.tax.TaxScreen.choose;
import static com.brineto.baker_tilly.tax.TaxScreen.open;
import static com.brineto.baker_tilly.tax.TaxScreen.shown;
import static com.brineto.baker_tilly.tax.TaxScreen.tab;
import static com.brineto.baker_tilly.tax.TaxScreen.tap;
import static com.brineto.baker_tilly.tax.TaxScreen.text;
import static com.brineto.baker_tilly.tax.TaxScreen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.brineto.baker_tilly.MainMenuTest;
import com.brineto.baker_tilly.StandInServer;
import com.brineto.baker_tilly.Views;
import com.brineto.baker_tilly.activities.MainMenuActivity;
import com.brineto.baker_tilly.activities.tax.TaxCalculatorsActivity;
import com.brineto.baker_tilly.activities.tax.kz.ImmovablePropertyTaxFragment;
import com.brineto.baker_tilly.activities.tax.kz.IncomeTaxFragment;
import com.brineto.baker_tilly.activities.tax.kz.VehicleTaxFragment;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.util.InternalStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 15 to 17: the Kazakh income, vehicle and property tax pages. */
@RunWith(RobolectricTestRunner.class)
public class KzTaxTest {
    @Rule
    public StandInServer server = new StandInServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void incomeTaxFromTheMenuDeductsTheServersMzp() {
        MainMenuTest.storeCountry(app, "kz");
        MainMenuActivity menu = MainMenuTest.startFromLauncher(app).get();
        StandInServer.waitUntil(() -> Integer.valueOf(85000).equals(MainMenuTest.stored(app, "MZP")));
        // Found by the menu's text, as a user would tap it, and then started by hand from the
        // recorded intent.
        Views.withText(menu.getWindow().getDecorView(), "Tax calculators").performClick();
        Intent asked = shadowOf(menu).getNextStartedActivity();
        TaxCalculatorsActivity tax = Robolectric.buildActivity(TaxCalculatorsActivity.class, asked).setup().get();
        View page = tab(tax, INCOME, IncomeTaxFragment.class);

        type(page, R.id.totalIncomeEditText, "300000");
        // pension 10% = 30000; tax (300000 - 30000 - 85000) x 10% = 18500; net 300000 - 18500 - 30000
        assertEquals("30000.00", text(page, R.id.MPCAmount));
        // The MZP is shown as stored, without decimals.
        assertEquals("85000", text(page, R.id.minimumSalaryAmount));
        assertEquals("18500.00", text(page, R.id.incomeTaxTextView));
        assertEquals("251500.00", text(page, R.id.totalIncomeTextView));

        type(page, R.id.privilegesAndDeductionsEditText, "5000");
        // (300000 - 30000 - 5000 - 85000) x 10% = 18000; net 300000 - 18000 - 30000
        assertEquals("18000.00", text(page, R.id.incomeTaxTextView));
        assertEquals("252000.00", text(page, R.id.totalIncomeTextView));

        tap(page, R.id.radioButtonNo);
        // no MZP without a month of work: (300000 - 30000 - 5000) x 10% = 26500
        assertFalse(shown(page, R.id.minimumSalaryAmount));
        assertEquals("26500.00", text(page, R.id.incomeTaxTextView));
        assertEquals("243500.00", text(page, R.id.totalIncomeTextView));

        tap(page, R.id.radioButtonDividents);
        // dividends: 300000 x 5% = 15000, net 285000
        assertFalse(shown(page, R.id.workExperience));
        assertFalse(shown(page, R.id.privilegesAndDeductionsEditText));
        assertEquals("15000.00", text(page, R.id.incomeTaxTextView));
        assertEquals("285000.00", text(page, R.id.totalIncomeTextView));
    }

    @Test
    public void vehicleTaxInMrpForEachCategory() throws Exception {
        // Written before the page opens, so the page reads 3692 without any server.
        InternalStorage.writeObject(app, "MRP", 3692);
        View page = tab(open("kz"), VEHICLE, VehicleTaxFragment.class);

        type(page, R.id.engineEditText, "3000");
        // The entry date question appears only above 3000 cc.
        assertFalse(shown(page, R.id.carEntryDate));
        type(page, R.id.engineEditText, "3500");
        assertTrue(shown(page, R.id.carEntryDate));
        choose(page, R.id.carEntryDate, 1); // on or after 1 January 2014
        type(page, R.id.numMonths, "15");
        // A month count above 12 is clamped to 12 in the field itself.
        assertEquals("12", text(page, R.id.numMonths));
        // 3201 to 3500 cc after 2014: 46 MRP + (3500 - 3200) x 7 = 46 x 3692 + 2100, for 12/12 months
        assertEquals("171932.00", text(page, R.id.oneYearTaxTextView));

        // the last choice of each category, for 12 months: trucks over 5 t 9 MRP,
        // buses over 25 seats 20 MRP, boats over 1000 hp 55 MRP, motorcycles over 55 kW 10 MRP
        int[][] categories = {
                {1, R.id.truckCarryingCapacity, 9},
                {2, R.id.busNumberOfSeatsCapacity, 20},
                {3, R.id.boatsEnginePowerHP, 55},
                {4, R.id.motocyclesEnginePowerKW, 10}};
        // The month count stays at 12 from above, so each category's amount is its MRP count times
        // 3692.
        for (int[] category : categories) {
            choose(page, R.id.vehicle_type, category[0]);
            assertFalse(shown(page, R.id.engineEditText));
            assertTrue(shown(page, category[1]));
            // Chooses the last option of each category's spinner, the highest bracket.
            choose(page, category[1], ((Spinner) page.findViewById(category[1])).getCount() - 1);
            // The integer product plus ".00" matches the two-decimal display; for example, 9 x
            // 3692 = 33228 gives "33228.00".
            assertEquals(category[2] * 3692 + ".00", text(page, R.id.oneYearTaxTextView));
        }
        type(page, R.id.numMonths, "1");
        // motorcycles over 55 kW for one month: 10 x 3692 / 12 = 3076.67
        assertEquals("3076.67", text(page, R.id.oneYearTaxTextView));

        // Self-propelled machinery has no capacity spinner to pick from, and the month count is
        // changed only after the type.
        choose(page, R.id.vehicle_type, 5); // self-propelled machinery: 3 MRP
        type(page, R.id.numMonths, "6");
        // 3 x 3692 x 6 / 12 = 5538
        assertEquals("5538.00", text(page, R.id.oneYearTaxTextView));
    }

    /**
     * Types the value, presses calculate and returns the shown result, so every call stands on its
     * own on the same page.
     */
    private String propertyTax(View page, String estimatedValue) {
        type(page, R.id.estimatedValue, estimatedValue);
        tap(page, R.id.immovable_property_calculate_btn);
        return text(page, R.id.resultTaxAmount);
    }

    @Test
    public void propertyTaxFromTheEstimatedValue() {
        View page = tab(open("kz"), PROPERTY, ImmovablePropertyTaxFragment.class);
        // band from 15 000 000: 7500 + (20 000 000 - 15 000 000) x 0.08% = 7500 + 4000
        assertEquals("11500.00", propertyTax(page, "20000000"));
    }

    @Test
    public void propertyTaxAtTheBandBounds() {
        View page = tab(open("kz"), PROPERTY, ImmovablePropertyTaxFragment.class);
        // A zero value is formatted as "0.00", while an empty or unparsable value leaves the bare
        // "0" checked below.
        assertEquals("0.00", propertyTax(page, "0"));
        // 15 000 000 x 0.05% = 7500, which is also where the next band starts
        assertEquals("7500.00", propertyTax(page, "15000000"));
        // 577000 + (500 000 000 - 350 000 000) x 0.25% = 952000, the last band's start
        assertEquals("952000.00", propertyTax(page, "500000000"));
        // above every bound: 952000 + 100 000 000 x 0.3%
        assertEquals("1252000.00", propertyTax(page, "600000000"));
        // no value yet: no tax
        assertEquals("0", propertyTax(page, ""));
        // A lone dot is not a number either, so it is treated like an empty field.
        assertEquals("0", propertyTax(page, "."));
    }
}
