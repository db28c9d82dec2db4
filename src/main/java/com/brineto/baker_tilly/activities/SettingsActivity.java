/*
 * Settings screen with two notification-type checkboxes, a version label and a country spinner.
 * All three write to the app's shared preferences through one editor created in onCreate: the
 * checkboxes on each toggle and the spinner on each selection. The stored values are loaded into
 * the controls before their listeners are attached.
 */
package com.brineto.baker_tilly.activities;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.brineto.baker_tilly.exceptions.CountryNotSelectedException;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.util.UserPreferences;
import com.brineto.baker_tilly.util.UserPreferencesConstants;
import com.brineto.baker_tilly.util.countries.CountriesList;
import com.brineto.baker_tilly.util.countries.ICountry;

public class SettingsActivity extends BaseActivity {
    CheckBox individualCheckbox;
    CheckBox legalCheckbox;
    TextView versionInfo;
    SharedPreferences settings;
    public static final String SCREEN_NAME = "Settings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        individualCheckbox = (CheckBox) findViewById(R.id.settingsIndividualCheckbox);
        legalCheckbox = (CheckBox) findViewById(R.id.settingsLegalCheckbox);
        versionInfo = (TextView) findViewById(R.id.version_info_text);

        Spinner countrySpinner = (Spinner) findViewById(R.id.country);

        settings = getSharedPreferences(UserPreferencesConstants.PREFS_NAME, MODE_PRIVATE);
        // Both default to true, matching the defaults AnnouncementActivity reads.
        boolean isIndividualType = settings.getBoolean(UserPreferencesConstants.NOTIFICATIONS_INDIVIDUAL, true);
        boolean isLegalType = settings.getBoolean(UserPreferencesConstants.NOTIFICATIONS_LEGAL_ENTITY, true);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionInfo.setText(getString(R.string.version) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Checked states are set before the listeners exist, so this does not trigger a write.
        individualCheckbox.setChecked(isIndividualType);
        legalCheckbox.setChecked(isLegalType);

        // One editor is shared by both checkboxes and the spinner listener; each apply commits
        // everything put into it so far.
        final SharedPreferences.Editor editor = settings.edit();
        // Writes the loaded values back at once, so defaults become stored values on the first
        // visit.
        editor.putBoolean(UserPreferencesConstants.NOTIFICATIONS_INDIVIDUAL, individualCheckbox.isChecked());
        editor.putBoolean(UserPreferencesConstants.NOTIFICATIONS_LEGAL_ENTITY, legalCheckbox.isChecked());
        editor.apply();
        individualCheckbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean(UserPreferencesConstants.NOTIFICATIONS_INDIVIDUAL, isChecked);
                editor.apply();
            }
        });
        legalCheckbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean(UserPreferencesConstants.NOTIFICATIONS_LEGAL_ENTITY, isChecked);
                editor.apply();
            }
        });

        setCurrentCountryInCountrySpinner(countrySpinner);

        CountrySelectedListener countrySelectedListener = new CountrySelectedListener();
        countrySelectedListener.setEditor(editor);
        countrySpinner.setOnItemSelectedListener(countrySelectedListener);
    }

    /**
     * Assumes each country's index is its spinner position; with no country stored, position 0 is
     * shown.
     */
    private void setCurrentCountryInCountrySpinner(Spinner countrySpinner) {
        try {
            countrySpinner.setSelection(UserPreferences.getCurrentCountry(this).getIndex());
        } catch (CountryNotSelectedException e) {
            countrySpinner.setSelection(0);
        }
    }

    /**
     * Maps the selected position to the country with the same index and stores its code. With no
     * match nothing is put, but apply still runs. Android may also report the initial selection
     * after layout, which stores the shown country.
     */
    private class CountrySelectedListener implements AdapterView.OnItemSelectedListener {
        private SharedPreferences.Editor editor;

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            for (ICountry country : CountriesList.getInstance().getCounties()) {
                if (country.getIndex() == position) {
                    editor.putString(UserPreferencesConstants.COUNTRY_FIELD, country.getCODE());
                }
            }
            editor.apply();
        }

        /**
         * Must be called before the listener is attached, or the first selection finds a null
         * editor.
         */
        void setEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /**
         * Nothing-selected leaves the stored country unchanged.
         */
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
