/*
 * Holds the supported countries in fixed order: Kyrgyz Republic, Tajikistan, Kazakhstan. That
 * order matches their INDEX values 0, 1 and 2. getInstance creates one shared list on first call.
 * getCounties returns that live list, so callers share any change made to it.
 */
package com.brineto.baker_tilly.util.countries;

import java.util.ArrayList;

public class CountriesList {

    private static CountriesList instance;

    private ArrayList<ICountry> countries = new ArrayList<>();

    public CountriesList() {
        countries.add(new KyrgyzRepublic());
        countries.add(new RepublicTajikistan());
        countries.add(new RepublicKazakhstan());
    }

    public static CountriesList getInstance() {
        if (instance == null) instance = new CountriesList();
        return instance;
    }

    public ArrayList<ICountry> getCounties() {
        return countries;
    }
}
