/*
 * Saves a chosen country code to the app's private shared preferences under the country key. Set
 * both the activity and the code before calling execute, since the activity supplies the
 * preferences.
 */
package com.brineto.baker_tilly.actions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.brineto.baker_tilly.util.UserPreferencesConstants;

public class SetCountryAction {

    private Activity activity;
    private String selectedCountry;

    public void execute() {
        SharedPreferences settings = activity.getSharedPreferences(UserPreferencesConstants.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(UserPreferencesConstants.COUNTRY_FIELD, getSelectedCountry());
        // apply updates the in-memory preferences at once and writes to disk later, so a lookup
        // right after execute already sees the new code.
        editor.apply();
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
