/*
 * Goes from the main menu to settings and checks what the screen shows for a stored kz country. It
 * then changes the individual checkbox and the country, and checks both the saved preferences and
 * a new settings screen built afterwards.
 */
package com.brineto.baker_tilly;

import static com.brineto.baker_tilly.MainMenuTest.startFromLauncher;
import static com.brineto.baker_tilly.MainMenuTest.storeCountry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.brineto.baker_tilly.activities.MainMenuActivity;
import com.brineto.baker_tilly.activities.SettingsActivity;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.util.UserPreferencesConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsSavesTypesAndCountryAndShowsThemNextTime() {
        // Stored before the menu starts, so settings opens with Kazakhstan at position 2 of the
        // country spinner.
        storeCountry(app, "kz");
        MainMenuActivity menu = startFromLauncher(app).get();
        Views.withText(menu.getWindow().getDecorView(), "Settings").performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();

        // Built from the intent the menu recorded, just as the tap would have started it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        assertEquals("Version 2.221", ((TextView) settings.findViewById(R.id.version_info_text)).getText().toString());
        CheckBox individual = settings.findViewById(R.id.settingsIndividualCheckbox);
        Spinner country = settings.findViewById(R.id.country);
        assertTrue(individual.isChecked());
        assertEquals(2, country.getSelectedItemPosition());

        individual.performClick();
        country.setSelection(1);
        // The spinner reports its new selection through the main looper, so the looper must run
        // before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences saved = app.getSharedPreferences(UserPreferencesConstants.PREFS_NAME, 0);
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check.
        assertFalse(saved.getBoolean(UserPreferencesConstants.NOTIFICATIONS_INDIVIDUAL, true));
        assertTrue(saved.getBoolean(UserPreferencesConstants.NOTIFICATIONS_LEGAL_ENTITY, false));
        // Position 1 of the spinner is saved as tj.
        assertEquals("tj", saved.getString(UserPreferencesConstants.COUNTRY_FIELD, null));

        // Built without an intent, so what it shows comes only from the saved preferences.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((CheckBox) settings.findViewById(R.id.settingsIndividualCheckbox)).isChecked());
        assertEquals(1, ((Spinner) settings.findViewById(R.id.country)).getSelectedItemPosition());
    }
}
