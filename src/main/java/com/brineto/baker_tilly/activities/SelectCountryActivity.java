/*
 * Country picker shown by MainMenuActivity when no country is stored. Each flag button saves its
 * country's code through SetCountryAction and closes the screen, returning to the caller.
 */
package com.brineto.baker_tilly.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brineto.baker_tilly.actions.SetCountryAction;
import com.brineto.baker_tilly.google_analytics.AnalyticsApplication;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.util.countries.KyrgyzRepublic;
import com.brineto.baker_tilly.util.countries.RepublicKazakhstan;
import com.brineto.baker_tilly.util.countries.RepublicTajikistan;

public class SelectCountryActivity extends Activity {
    public static final String SCREEN_NAME = "Country selection";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        application.getAnalytic().onStartActivity(this);
    }

    public void countryKGSelected(View view) {
        switchCountry(KyrgyzRepublic.CODE);
    }

    public void countryKZSelected(View view) {
        switchCountry(RepublicKazakhstan.CODE);
    }

    public void countryTJSelected(View view) {
        switchCountry(RepublicTajikistan.CODE);
    }

    /**
     * The code and the activity are set before execute, which needs both, and finish comes after.
     * Since apply updates the in-memory preferences at once, the resumed caller reads the new
     * country.
     */
    private void switchCountry(String code) {
        SetCountryAction setCountryAction = new SetCountryAction();
        setCountryAction.setSelectedCountry(code);
        setCountryAction.setActivity(this);
        setCountryAction.execute();
        finish();
    }
}
