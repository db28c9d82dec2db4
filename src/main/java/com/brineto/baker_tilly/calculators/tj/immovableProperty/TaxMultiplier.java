/*
 * Gives a multiplier of 2 when both the selected city and the selected type appear in their
 * configured lists, and 1 otherwise, matching by String equals. Both list setters must run before
 * getMultiplier.
 */
package com.brineto.baker_tilly.calculators.tj.immovableProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

public class TaxMultiplier {

    private String selectedCity;
    private String selectedType;
    private ArrayList<String> multiplierCities;
    private ArrayList<String> multiplierTypes;

    public void setSelectedCity(String selectedCity) {
        this.selectedCity = selectedCity;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    public BigDecimal getMultiplier() {
        return (multiplierCities.contains(selectedCity) && multiplierTypes.contains(selectedType))
            ? BigDecimal.valueOf(2)
            : BigDecimal.valueOf(1);
    }

    public void setMultiplierCities(String[] multiplierCities) {
        // The values are copied into a new list, so later edits to the passed array do not change
        // it.
        this.multiplierCities = new ArrayList<>(Arrays.asList(multiplierCities));
    }

    public void setMultiplierTypes(String[] multiplierTypes) {
        this.multiplierTypes = new ArrayList<>(Arrays.asList(multiplierTypes));
    }
}
