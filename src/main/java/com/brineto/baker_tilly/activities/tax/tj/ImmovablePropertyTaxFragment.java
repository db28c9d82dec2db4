/*
 * Computes a real-estate tax from an entered area, a property type and a location, and shows it
 * rounded to two decimals. The location is picked in two steps: the first spinner chooses city,
 * village or recreational zone, and its listener refills the location spinner from the matching
 * "name:coefficient" string array. That refill also fills citiesOrVillages and coefficients as
 * parallel arrays. On the calculate button, the area is split at the property type's area limit,
 * each part is priced by ImmovablePropertyTaxCalculator with the location coefficient, and the sum
 * is scaled by TaxMultiplier for the selected location name and type. onCreateView loads the city
 * list before any calculation can run, so the parallel arrays are never null when the button is
 * pressed.
 */
package com.brineto.baker_tilly.activities.tax.tj;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brineto.baker_tilly.activities.BaseFragment;
import com.brineto.baker_tilly.adapters.CustomSpinnerAdapter;
import com.brineto.baker_tilly.calculators.tj.immovableProperty.ImmovablePropertyTaxCalculator;
import com.brineto.baker_tilly.calculators.tj.immovableProperty.TaxMultiplier;
import com.brineto.baker_tilly.kg.R;

import java.math.BigDecimal;

public class ImmovablePropertyTaxFragment extends BaseFragment {
    /**
     * Field positions inside each "name:coefficient" entry of the location string arrays.
     */
    public static final int INDEX_CITY_OR_VILLAGE_NAME = 0;
    public static final int INDEX_COEFFICIENT = 1;

    /**
     * Positions in the city_or_village spinner that choose which location array to load, so they
     * must follow that array's order.
     */
    public static final int CITY_SELECTED_INDEX = 0;
    public static final int VILLAGE_SELECTED_INDEX = 1;
    public static final int RECREATIONAL_SELECTED_INDEX = 2;

    /**
     * Field positions inside a split entry of immovable_property_tax_rates_tj: the area limit
     * first, then the percent for area up to the limit, then the percent for area above it.
     */
    public static final int PERCENT_LESS_THAN_AREA_LIMIT_INDEX = 1;
    public static final int PERCENT_MORE_THAN_AREA_LIMIT_INDEX = 2;

    public static final int AREA_LIMIT_INDEX = 0;
    public static final String SCREEN_NAME = "Tax Calculator/Real Estate Tax";

    EditText areaInput;
    Spinner propertyTypeSpinner;
    CustomSpinnerAdapter propertyTypeAdapter;
    /**
     * Location spinner whose positions index both citiesOrVillages and coefficients.
     */
    Spinner locationAutoComplete;
    /**
     * Replaced together with coefficients on every redraw, so index i of both arrays always
     * describes the same location.
     */
    String[] citiesOrVillages;
    private String[] coefficients;
    CustomSpinnerAdapter locationAdapter;
    TaxMultiplier multiplier;
    ScrollView scrollView;
    TextView resultTextView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tax_calculator_immovable_property_tj, container, false);

        final String[] propertyTypes = getResources().getStringArray(R.array.immovable_property_types_tj);
        String[] citiesAndVillages = getResources().getStringArray(R.array.city_or_village);

        Spinner cityOrVillageSpinner = view.findViewById(R.id.cityOrVilageSpinner);
        cityOrVillageSpinner.setAdapter(new CustomSpinnerAdapter(getContext(), R.layout.custom_spinner, citiesAndVillages));
        cityOrVillageSpinner.setOnItemSelectedListener(new CityOrVillageSelectionListener());

        propertyTypeSpinner = view.findViewById(R.id.propertyTypeSpinner);
        propertyTypeAdapter = new CustomSpinnerAdapter(getContext(), R.layout.custom_spinner, propertyTypes);
        propertyTypeSpinner.setAdapter(propertyTypeAdapter);

        locationAutoComplete = view.findViewById(R.id.spinnerLocation);
        // Loads the city list up front, so a calculation made before the category is changed still
        // finds coefficients.
        initCitiesAndCoefficients();

        areaInput = view.findViewById(R.id.squareAreaEditText);
        multiplier = new TaxMultiplier();
        // The multiplier gets its own type and city lists, which it later matches against the
        // selected texts in applyMultiplier.
        multiplier.setMultiplierTypes(getResources().getStringArray(R.array.immovable_property_types_for_multiplier_tj));
        multiplier.setMultiplierCities(getResources().getStringArray(R.array.cities_for_multiplier));
        resultTextView = view.findViewById(R.id.resultTaxAmount);
        scrollView = view.findViewById(R.id.scrollViewImmovableTax);

        view.findViewById(R.id.immovable_property_calculate_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                calculateImmovablePropertyTax();
            }
        });

        return view;
    }

    private void initCitiesAndCoefficients()
    {
        String[] strings = getResources().getStringArray(R.array.cities_tj);
        redrawCitiesAndVillagesDropdown(strings);
    }

    private void initVillagesAndCoefficients()
    {
        String[] strings = getResources().getStringArray(R.array.villages_tj);
        redrawCitiesAndVillagesDropdown(strings);
    }

    private void initRecreationalCoefficients()
    {
        String[] strings = getResources().getStringArray(R.array.recreational_zones_tj);
        redrawCitiesAndVillagesDropdown(strings);
    }

    private void redrawCitiesAndVillagesDropdown(String[] strings)
    {
        // Fresh arrays sized to the new list, so a category with a different number of places
        // leaves no stale entries behind.
        citiesOrVillages = new String[strings.length];
        coefficients = new String[strings.length];

        for (int i = 0; i < strings.length; i++)
        {
            // An entry such as "Name:1.5" yields the name "Name" and the coefficient text "1.5";
            // an entry without a colon would throw on the second index.
            citiesOrVillages[i] = strings[i].split(":")[INDEX_CITY_OR_VILLAGE_NAME];
            coefficients[i] = strings[i].split(":")[INDEX_COEFFICIENT];
        }
        // The new adapter is kept in locationAdapter so the selection listener's
        // notifyDataSetChanged targets the list now shown.
        locationAdapter = new CustomSpinnerAdapter(getContext(), R.layout.custom_spinner, citiesOrVillages);
        locationAutoComplete.setAdapter(locationAdapter);
    }

    public void calculateImmovablePropertyTax()
    {
        String areaString = String.valueOf(areaInput.getText());
        // Empty text and a lone "." are rejected here, the only entries of a decimal field that
        // BigDecimal cannot parse when the area is read below.
        if (areaString.length() == 0 || areaString.equals(".")) {
            String warning = getResources().getString(R.string.areaWarning);
            Toast toast = Toast.makeText(getContext(), warning, Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        int propertyTypeIndex = propertyTypeSpinner.getSelectedItemPosition();
        // The coefficient comes from the same position as the displayed location name.
        BigDecimal coefficient = new BigDecimal(coefficients[locationAutoComplete.getSelectedItemPosition()]);
        BigDecimal area = new BigDecimal(String.valueOf(areaInput.getText()));

        // The rate entry is chosen by property-type position, so the rate array must list types in
        // the same order as immovable_property_types_tj.
        String[] taxAttributes = getResources().getStringArray(R.array.immovable_property_tax_rates_tj)[propertyTypeIndex].split(":");
        BigDecimal areaLimit = new BigDecimal(taxAttributes[AREA_LIMIT_INDEX]);
        ImmovablePropertyTaxCalculator immovablePropertyTaxCalculator = new ImmovablePropertyTaxCalculator();
        BigDecimal taxForAreaInCurrency;

        // Area at or below the limit is taxed entirely at the lower percent; compareTo ignores
        // scale, so an area of "100.0" counts as equal to a limit of "100".
        if (area.compareTo(areaLimit) == 0 || area.compareTo(areaLimit) == -1) {
            BigDecimal percent = new BigDecimal(taxAttributes[PERCENT_LESS_THAN_AREA_LIMIT_INDEX]);

            immovablePropertyTaxCalculator.setArea(area);
            immovablePropertyTaxCalculator.setPercent(percent);
            immovablePropertyTaxCalculator.setCoefficient(coefficient);
            taxForAreaInCurrency = immovablePropertyTaxCalculator.getCalculatedTax();
        } else {
            // Tiered case, e.g. limit 100 and area 150: the first 100 are taxed at the lower
            // percent, then the remaining 50 at the higher one, and both results are added.
            BigDecimal percent = new BigDecimal(taxAttributes[PERCENT_LESS_THAN_AREA_LIMIT_INDEX]);
            immovablePropertyTaxCalculator.setArea(areaLimit);
            immovablePropertyTaxCalculator.setPercent(percent);
            immovablePropertyTaxCalculator.setCoefficient(coefficient);
            taxForAreaInCurrency = immovablePropertyTaxCalculator.getCalculatedTax();

            // The calculator is reused for the excess part, so the coefficient set above still
            // applies.
            percent = new BigDecimal(taxAttributes[PERCENT_MORE_THAN_AREA_LIMIT_INDEX]);
            immovablePropertyTaxCalculator.setArea(area.subtract(areaLimit));
            immovablePropertyTaxCalculator.setPercent(percent);
            taxForAreaInCurrency = taxForAreaInCurrency.add(immovablePropertyTaxCalculator.getCalculatedTax());
        }

        taxForAreaInCurrency = applyMultiplier(taxForAreaInCurrency);
        // Rounding happens only after the multiplier, half up, so 12.345 is shown as 12.35.
        resultTextView.setText(String.valueOf(taxForAreaInCurrency.setScale(2, BigDecimal.ROUND_HALF_UP)));
        // Scrolls so the result is visible below the form.
        scrollView.smoothScrollTo(0, resultTextView.getBottom());
    }

    /**
     * Multiplies the tax by the factor TaxMultiplier returns for the displayed location name and
     * property-type label.
     */
    private BigDecimal applyMultiplier(BigDecimal taxForAreaInCurrency) {

        String selectedCity = citiesOrVillages[locationAutoComplete.getSelectedItemPosition()];
        multiplier.setSelectedCity(selectedCity);
        multiplier.setSelectedType((String) propertyTypeAdapter.getItem(propertyTypeSpinner.getSelectedItemPosition()));
        taxForAreaInCurrency = taxForAreaInCurrency.multiply(multiplier.getMultiplier());
        return taxForAreaInCurrency;
    }


    private class CityOrVillageSelectionListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Each category reloads both parallel arrays and the location adapter; an unknown
            // position keeps the current lists.
            switch (position) {
                case CITY_SELECTED_INDEX:
                    initCitiesAndCoefficients();
                    break;
                case VILLAGE_SELECTED_INDEX:
                    initVillagesAndCoefficients();
                    break;
                case RECREATIONAL_SELECTED_INDEX:
                    initRecreationalCoefficients();
                    break;
                default:
                    break;
            }
            // Signals the current location adapter after the redraw.
            locationAdapter.notifyDataSetChanged();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
