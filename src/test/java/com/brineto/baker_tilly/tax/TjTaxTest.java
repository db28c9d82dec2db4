package com.brineto.baker_tilly.tax;

import static com.brineto.baker_tilly.tax.TaxScreen.INCOME;
import static com.brineto.baker_tilly.tax.TaxScreen.PROPERTY;
import static com.brineto.baker_tilly.tax.TaxScreen.VEHICLE;
import static com.brineto.baker_tilly.tax.TaxScreen.choose;
import static com.brineto.baker_tilly.tax.TaxScreen.open;
import static com.brineto.baker_tilly.tax.TaxScreen.tab;
import static com.brineto.baker_tilly.tax.TaxScreen.tap;
import static com.brineto.baker_tilly.tax.TaxScreen.text;
import static com.brineto.baker_tilly.tax.TaxScreen.type;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import com.brineto.baker_tilly.activities.tax.tj.ImmovablePropertyTaxFragment;
import com.brineto.baker_tilly.activities.tax.tj.IncomeTaxFragment;
import com.brineto.baker_tilly.activities.tax.tj.VehicleTaxFragment;
import com.brineto.baker_tilly.kg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18 to 20: the Tajik income, vehicle and property tax pages. */
@RunWith(RobolectricTestRunner.class)
public class TjTaxTest {

    @Test
    public void incomeTaxForResidentsAndNonResidents() {
        View page = tab(open("tj"), INCOME, IncomeTaxFragment.class);

        type(page, R.id.totalIncomeEditText, "1000");
        // resident above 140: net before the fund 1000 x 0.8713 + 11.4 = 882.70, tax 1000 - 882.70;
        // income 1000 - 1% fund (10) - 117.30
        assertEquals("117.30", text(page, R.id.incomeTaxTextView));
        assertEquals("872.70", text(page, R.id.totalIncomeTextView));

        tap(page, R.id.radioButtonNonResident);
        // non-resident keeps 75%: tax 250, income 750
        assertEquals("250.00", text(page, R.id.incomeTaxTextView));
        assertEquals("750.00", text(page, R.id.totalIncomeTextView));
    }

    @Test
    public void vehicleTaxIsTheTypesRateTimesPowerTimes55() {
        View page = tab(open("tj"), VEHICLE, VehicleTaxFragment.class);

        choose(page, R.id.vehicle_type, 2); // passenger car, 161 to 200 hp: 0.05
        type(page, R.id.enginePowerEditText, "180");
        // 0.05 x 180 x 55
        assertEquals("495.00", text(page, R.id.oneYearTaxTextView));

        choose(page, R.id.vehicle_type, 9); // motorcycle: 0.02
        // 0.02 x 180 x 55
        assertEquals("198.00", text(page, R.id.oneYearTaxTextView));

        // a lone decimal point is no power yet: the last result stays, whatever the type
        type(page, R.id.enginePowerEditText, ".");
        choose(page, R.id.vehicle_type, 2);
        assertEquals("198.00", text(page, R.id.oneYearTaxTextView));
    }

    @Test
    public void propertyTaxByLocationTypeAndAreaBands() {
        View page = tab(open("tj"), PROPERTY, ImmovablePropertyTaxFragment.class);

        choose(page, R.id.cityOrVilageSpinner, 0);   // cities
        choose(page, R.id.spinnerLocation, 0);        // Dushanbe: 3.0
        choose(page, R.id.propertyTypeSpinner, 1);    // trade: 100 m² at 0.12, the rest at 0.15
        type(page, R.id.squareAreaEditText, "120");
        tap(page, R.id.immovable_property_calculate_btn);
        // (100 x 0.12 + 20 x 0.15) x 3.0 x 55 = 2475, doubled for trade in Dushanbe
        assertEquals("4950.00", text(page, R.id.resultTaxAmount));

        choose(page, R.id.cityOrVilageSpinner, 1);   // villages
        assertEquals(12, ((Spinner) page.findViewById(R.id.spinnerLocation)).getCount());
        choose(page, R.id.spinnerLocation, 2);        // Varzob district: 0.8
        choose(page, R.id.propertyTypeSpinner, 0);    // residential: 90 m² at 0.04, the rest at 0.08
        tap(page, R.id.immovable_property_calculate_btn);
        // (90 x 0.04 + 30 x 0.08) x 0.8 x 55 = 264
        assertEquals("264.00", text(page, R.id.resultTaxAmount));

        choose(page, R.id.cityOrVilageSpinner, 2);   // recreational zones
        assertEquals(6, ((Spinner) page.findViewById(R.id.spinnerLocation)).getCount());
        choose(page, R.id.spinnerLocation, 2);        // Romit gorge: 1.5
        choose(page, R.id.propertyTypeSpinner, 2);    // offices: 100 m² at 0.09, the rest at 0.12
        type(page, R.id.squareAreaEditText, "100");
        tap(page, R.id.immovable_property_calculate_btn);
        // up to the limit: 100 x 0.09 x 1.5 x 55 = 742.50, not doubled outside the listed cities
        assertEquals("742.50", text(page, R.id.resultTaxAmount));

        type(page, R.id.squareAreaEditText, "");
        tap(page, R.id.immovable_property_calculate_btn);
        assertEquals("Please enter the area", ShadowToast.getTextOfLatestToast());
        type(page, R.id.squareAreaEditText, ".");
        tap(page, R.id.immovable_property_calculate_btn);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
