package com.brineto.baker_tilly.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brineto.baker_tilly.exceptions.CountryNotSelectedException;
import com.brineto.baker_tilly.util.countries.CountriesList;
import com.brineto.baker_tilly.util.countries.ICountry;

/**
 * Contains common user preferences.
 */
public class UserPreferences {

    /**
     * Get the current selected country from user preferences.
     * @return the country whose code matches the stored country code
     * @throws CountryNotSelectedException when country has not been selected yet.
     */
    public static ICountry getCurrentCountry(Context context) throws CountryNotSelectedException {
        SharedPreferences sharedPreferences = context.getSharedPreferences(UserPreferencesConstants.PREFS_NAME, Context.MODE_PRIVATE);
        // An unset preference, or a stored code that no listed country has, ends in
        // CountryNotSelectedException.
        String CODE = sharedPreferences.getString(UserPreferencesConstants.COUNTRY_FIELD, "");
        CountriesList countries = CountriesList.getInstance();
        // Matching is exact and case-sensitive: "KG" does not match "kg".
        for (ICountry country : countries.getCounties())
            if (country.getCODE().equals(CODE)) return country;
        throw new CountryNotSelectedException("Country not selected yet");
    }
}
