/*
 * Robolectric tests of the tax calculators screen. One test follows the main menu's tap to the
 * intent it sends, builds the activity from that intent and checks that the three tabs show the
 * Tajik fragments for the stored country. The other builds the activity with nothing stored and
 * expects the Kyrgyz fragments. TaxScreen.tab taps a tab by position and fails unless the visible
 * page is of the expected class.
 */
package com.brineto.baker_tilly.tax;

import static com.brineto.baker_tilly.tax.TaxScreen.INCOME;
import static com.brineto.baker_tilly.tax.TaxScreen.PROPERTY;
import static com.brineto.baker_tilly.tax.TaxScreen.VEHICLE;
import static com.brineto.baker_tilly.tax.TaxScreen.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.brineto.baker_tilly.MainMenuTest;
import com.brineto.baker_tilly.StandInServer;
import com.brineto.baker_tilly.Views;
import com.brineto.baker_tilly.activities.MainMenuActivity;
import com.brineto.baker_tilly.activities.tax.TaxCalculatorsActivity;
import com.brineto.baker_tilly.kg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu opens the tax calculators, three tabs with the stored country's pages. */
@RunWith(RobolectricTestRunner.class)
public class TaxCalculatorsTest {
    @Rule
    public StandInServer server = new StandInServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void menuOpensThreeTabsWithTheStoredCountrysCalculators() {
        MainMenuTest.storeCountry(app, "tj");
        MainMenuActivity menu = MainMenuTest.startFromLauncher(app).get();
        Views.withText(menu.getWindow().getDecorView(), "Tax calculators").performClick();
        // Robolectric records the intent instead of starting the activity, so the test builds the
        // activity from that same intent below, keeping whatever extras the menu put on it.
        Intent asked = shadowOf(menu).getNextStartedActivity();
        assertEquals(TaxCalculatorsActivity.class.getName(), asked.getComponent().getClassName());
        TaxCalculatorsActivity tax = Robolectric.buildActivity(TaxCalculatorsActivity.class, asked).setup().get();

        TabLayout tabs = tax.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        // The positions come from the TaxScreen constants, so a change in tab order fails here
        // first.
        assertEquals("Income tax", tabs.getTabAt(INCOME).getText());
        assertEquals("Vehicle tax", tabs.getTabAt(VEHICLE).getText());
        assertEquals("Property tax", tabs.getTabAt(PROPERTY).getText());
        // Tapping from the last tab back to the first means each page is reached by a tap rather
        // than being the page already shown on start.
        tab(tax, PROPERTY, com.brineto.baker_tilly.activities.tax.tj.ImmovablePropertyTaxFragment.class);
        tab(tax, VEHICLE, com.brineto.baker_tilly.activities.tax.tj.VehicleTaxFragment.class);
        tab(tax, INCOME, com.brineto.baker_tilly.activities.tax.tj.IncomeTaxFragment.class);
    }

    @Test
    public void withNoCountryStoredTheKyrgyzCalculatorsShow() {
        // This test builds the activity with no intent and never stores a country, so it checks
        // the fallback.
        TaxCalculatorsActivity tax = Robolectric.buildActivity(TaxCalculatorsActivity.class).setup().get();

        tab(tax, INCOME, com.brineto.baker_tilly.activities.tax.kg.IncomeTaxFragment.class);
        tab(tax, VEHICLE, com.brineto.baker_tilly.activities.tax.kg.VehicleTaxFragment.class);
        tab(tax, PROPERTY, com.brineto.baker_tilly.activities.tax.kg.ImmovablePropertyTaxFragment.class);
    }
}
