/*
 * Fills the Kyrgyz tax pages through the TaxScreen helpers and compares the shown results with the
 * sums traced in comments beside them. Income and vehicle tax are recomputed as the values are
 * typed. Property tax is computed only on the calculate button, after the location, year and area
 * pass their checks. Each test opens a fresh kg calculator screen.
 */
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

import android.view.View;
import android.widget.Spinner;

import com.brineto.baker_tilly.activities.tax.kg.ImmovablePropertyTaxFragment;
import com.brineto.baker_tilly.activities.tax.kg.IncomeTaxFragment;
import com.brineto.baker_tilly.activities.tax.kg.VehicleTaxFragment;
import com.brineto.baker_tilly.kg.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12 to 14: the Kyrgyz income, vehicle and property tax pages. */
@RunWith(RobolectricTestRunner.class)
public class KgTaxTest {
    /**
     * Read once when the class loads; ages and the future-year case are typed relative to it, so
     * the expected values do not change from one year to the next.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @Test
    public void incomeTaxFollowsTheTypedIncome() {
        View page = tab(open("kg"), INCOME, IncomeTaxFragment.class);

        type(page, R.id.totalIncomeEditText, "10000");
        // social fund 10% of 10000 = 1000; tax (10000 - 1000 - 650) x 10% = 835; net 10000 - 1000 - 835
        assertEquals("650", text(page, R.id.permittedDeductionTextView));
        assertEquals("1000.00", text(page, R.id.socialFundTextView));
        assertEquals("835.00", text(page, R.id.incomeTaxTextView));
        assertEquals("8165.00", text(page, R.id.totalIncomeTextView));

        // Clearing the income resets every result to a bare "0", without decimals.
        type(page, R.id.totalIncomeEditText, "");
        assertEquals("0", text(page, R.id.socialFundTextView));
        assertEquals("0", text(page, R.id.incomeTaxTextView));
        assertEquals("0", text(page, R.id.totalIncomeTextView));
    }

    @Test
    public void vehicleTaxFromYearAndCapacityWithTheYearClampedToThisYear() {
        View page = tab(open("kg"), VEHICLE, VehicleTaxFragment.class);
        // Six vehicle types in the spinner; index 1 is the truck used below.
        assertEquals(6, ((Spinner) page.findViewById(R.id.vehicle_type)).getCount());

        choose(page, R.id.vehicle_type, 1); // truck
        // Eleven years back counts as 12 years in use, because the current year is counted too.
        type(page, R.id.yearEditText, String.valueOf(YEAR - 11));
        type(page, R.id.engineEditText, "3000");
        // 12 years in use (11 to 15 years): 3000 x 0.45
        assertEquals("1350.0", text(page, R.id.oneYearTaxTextView));

        // A year in the future is rewritten in the field itself, as the next assertion reads back.
        type(page, R.id.yearEditText, String.valueOf(YEAR + 3));
        // the year becomes this year, 1 year in use (up to 5 years): 3000 x 0.75
        assertEquals(String.valueOf(YEAR), text(page, R.id.yearEditText));
        assertEquals("2250.0", text(page, R.id.oneYearTaxTextView));
    }

    @Test
    public void propertyTaxForBothGroupsInAZoneOfOsh() {
        View page = tab(open("kg"), PROPERTY, ImmovablePropertyTaxFragment.class);
        choose(page, R.id.immovable_property_groups_spinner, 0); // group I
        choose(page, R.id.propertyTypeOrUsageSpinner, 0);        // apartment
        choose(page, R.id.first_group_material_spinner, 3);      // raw clay
        type(page, R.id.yearOfConstruction, String.valueOf(YEAR - 10));
        type(page, R.id.squareAreaEditText, "200");

        // Retyping the location replaces the zone list each time: the counts shrink from 6 to 3
        // and then grow to 4.
        type(page, R.id.autocomplete_location, "Bishkek");
        assertEquals(6, ((Spinner) page.findViewById(R.id.zone_spinner)).getCount());
        type(page, R.id.autocomplete_location, "Jalal-Abad");
        assertEquals(3, ((Spinner) page.findViewById(R.id.zone_spinner)).getCount());
        type(page, R.id.autocomplete_location, "Osh");
        assertTrue(shown(page, R.id.zone_spinner));
        assertEquals(4, ((Spinner) page.findViewById(R.id.zone_spinner)).getCount());
        choose(page, R.id.zone_spinner, 1); // zone 2: 1.1

        tap(page, R.id.immovable_property_calculate_btn);
        // raw clay aged 10: 9000; Osh (322000 people, region 0.8): apartment area 200 - 110 = 90;
        // 9000 x 90 x 0.8 x 1.1 / 100 x 0.35 = 2494.80
        assertEquals("2494.80", text(page, R.id.resultTaxAmount));

        // Location, material, year and area are kept, so between the two traces only the whole
        // area, the 1.5 use coefficient and the rate (0.80 instead of 0.35) change.
        choose(page, R.id.immovable_property_groups_spinner, 1); // group II
        assertEquals("Property use", text(page, R.id.propertyTypeOrUsageTextView));
        choose(page, R.id.propertyTypeOrUsageSpinner, 4);        // trade and catering: 1.5
        tap(page, R.id.immovable_property_calculate_btn);
        // whole area: 9000 x 200 x 1.5 x 0.8 x 1.1 / 100 x 0.80 = 19008.00
        assertEquals("19008.00", text(page, R.id.resultTaxAmount));

        // A town without zones hides the zone spinner.
        type(page, R.id.autocomplete_location, "Karakol");
        assertFalse(shown(page, R.id.zone_spinner));
    }

    @Test
    public void propertyTaxWarnsOfAMissingLocationYearOrArea() {
        View page = tab(open("kg"), PROPERTY, ImmovablePropertyTaxFragment.class);

        // With nothing filled in, the location is checked first; the checks run in the order
        // location, year, area, and each one stops the calculation with a toast.
        tap(page, R.id.immovable_property_calculate_btn);
        assertEquals("Please enter the location", ShadowToast.getTextOfLatestToast());
        // a place that is not on the list is no location either
        type(page, R.id.autocomplete_location, "Narynn");
        tap(page, R.id.immovable_property_calculate_btn);
        assertEquals("Please enter the location", ShadowToast.getTextOfLatestToast());
        type(page, R.id.autocomplete_location, "Naryn");
        tap(page, R.id.immovable_property_calculate_btn);
        assertEquals("Please enter the year of construction", ShadowToast.getTextOfLatestToast());
        type(page, R.id.yearOfConstruction, String.valueOf(YEAR));
        tap(page, R.id.immovable_property_calculate_btn);
        assertEquals("Please enter the area", ShadowToast.getTextOfLatestToast());
        // No result is written while any check fails.
        assertEquals("", text(page, R.id.resultTaxAmount));
    }
}
