/*
 * Builds a real estate tax form and computes the tax when the user presses calculate. onCreateView
 * loads the resource arrays and widgets and splits each location entry into parallel arrays. It
 * also wires listeners that keep the shared fields material, propertyUsageCoefficient and
 * zoneCoefficient current as the user picks values. calculateImmovablePropertyTax then checks
 * location, construction year and area in that order; each step writes fields that later steps
 * read. It passes cost, area and coefficients to ImmovablePropertyTaxCalculator and shows either
 * the rounded amount or a toast with the exception message.
 */
package com.brineto.baker_tilly.activities.tax.kg;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brineto.baker_tilly.activities.BaseFragment;
import com.brineto.baker_tilly.adapters.CustomSpinnerAdapter;
import com.brineto.baker_tilly.calculators.kg.immovableProperty.ImmovablePropertyTaxCalculator;
import com.brineto.baker_tilly.calculators.kg.immovableProperty.materials.BrickMaterial;
import com.brineto.baker_tilly.calculators.kg.immovableProperty.materials.CinderBlockMaterial;
import com.brineto.baker_tilly.calculators.kg.immovableProperty.materials.MetalMaterial;
import com.brineto.baker_tilly.calculators.kg.immovableProperty.materials.OtherMaterial;
import com.brineto.baker_tilly.calculators.kg.immovableProperty.materials.RawClayMaterial;
import com.brineto.baker_tilly.calculators.kg.immovableProperty.materials.UnitedBlockMaterial;
import com.brineto.baker_tilly.calculators.kg.immovableProperty.materials.WoodMaterial;
import com.brineto.baker_tilly.exceptions.AreaNotSetException;
import com.brineto.baker_tilly.exceptions.ConstructionYearNoSetException;
import com.brineto.baker_tilly.exceptions.ImmovablePropertyException;
import com.brineto.baker_tilly.exceptions.LocationNotSelectedException;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.models.Material;

import java.util.HashMap;
import java.util.Locale;

/**
 * {@link ImmovablePropertyTaxFragment} a fragment which allows to calculate tax for real estate.
 * This fragment allows to choose one of real estate groups, choose material of each construction,
 * input construction year, area, property type or purpose and location
 */
public class ImmovablePropertyTaxFragment extends BaseFragment {
    public static final String SCREEN_NAME = "Tax Calculator/Real Estate Tax";
    String[] immovable_property_groups;
    String[] bishkekZones, oshZones, jalalAbadZones, propertyUsages, propertyUsageCoefficients, realEstateTypes;

    /**
     * Maps each of the three city names read from string resources to the array resource id of
     * that city's zone names; LocationTextWatcher tests typed text against these keys.
     */
    HashMap<String, Integer> zones;
    String bishkek, osh, jalalAbad;

    /**
     * Same keys as zones; each value holds coefficient strings in the same order as that city's
     * zone names, so a zone spinner position picks its coefficient.
     */
    HashMap<String, String[]> zonesCoefficients;
    /**
     * Keyed 0 to 6 by materialSpinner position, so this order has to follow the spinner's entries;
     * the selected instance is stored in material.
     */
    SparseArray<Material> materials;
    /**
     * Derived by the selected material after assignConstructionYear sets its year, then handed to
     * the calculator.
     */
    int cost;
    Spinner materialSpinner;
    /**
     * Null until materialSpinner reports a selection; assignConstructionYear calls methods on it.
     */
    Material material;
    Spinner immovablePropertyGroupSpinner;
    AutoCompleteTextView realEstateLocationEditText;
    EditText yearOfConstructionEditText, squareAreaEditText;
    Button calculateButton;
    TextView resultTextView, zoneTextView;
    String[] populationInfoArray;//From real_estate_locations
    String[] names; //contains cities, villages
    String[] data;
    String[] codes;//codes for all cities, villages
    String[] populations;//population for all cities,villages
    Spinner realEstateTypeOrUsageSpinner, zoneSpinner;
    String[] regionalCoefficents;//regional coefficients for all cities, villages
    TextView typeOrUsageTextView;
    /**
     * regionalCoefficient comes from the matched location, propertyUsageCoefficient from the type
     * spinner, and zoneCoefficient from the zone spinner or 1.0 for locations without zones.
     */
    double regionalCoefficient, propertyUsageCoefficient, zoneCoefficient;
    int area, population;
    ScrollView scrollView;
    /**
     * Index of the last matched location in names and the arrays aligned with it.
     */
    int position;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tax_calculator_immovable_property_kg, container, false);
        immovable_property_groups = getResources().getStringArray(R.array.immovable_property_groups_kg);
        bishkekZones = getResources().getStringArray(R.array.bishkek_zones);
        oshZones = getResources().getStringArray(R.array.osh_zones);
        jalalAbadZones = getResources().getStringArray(R.array.jalalabad_zones);
        propertyUsages = getResources().getStringArray(R.array.property_usage);
        propertyUsageCoefficients = getResources().getStringArray(R.array.property_usage_coefficient);
        populationInfoArray = getResources().getStringArray(R.array.real_estate_locations);
        realEstateTypes = getResources().getStringArray(R.array.real_estate_types);
        materialSpinner = (Spinner) view.findViewById(R.id.first_group_material_spinner);
        immovablePropertyGroupSpinner = (Spinner) view.findViewById(R.id.immovable_property_groups_spinner);
        realEstateTypeOrUsageSpinner = (Spinner) view.findViewById(R.id.propertyTypeOrUsageSpinner);
        zoneSpinner = (Spinner) view.findViewById(R.id.zone_spinner);
        typeOrUsageTextView = (TextView) view.findViewById(R.id.propertyTypeOrUsageTextView);
        yearOfConstructionEditText = (EditText) view.findViewById(R.id.yearOfConstruction);
        squareAreaEditText = (EditText) view.findViewById(R.id.squareAreaEditText);
        resultTextView = (TextView) view.findViewById(R.id.resultTaxAmount);
        zoneTextView = (TextView) view.findViewById(R.id.zoneTextView);
        realEstateLocationEditText = (AutoCompleteTextView) view.findViewById(R.id.autocomplete_location);
        calculateButton = (Button) view.findViewById(R.id.immovable_property_calculate_btn);
        scrollView = (ScrollView) view.findViewById(R.id.scrollViewImmovableTax);

        // These strings must be read before the maps below are built, because the maps use them as
        // keys and the text watcher compares typed text with them exactly.
        osh = getResources().getString(R.string.osh_city);
        bishkek = getResources().getString(R.string.bishkek_city);
        jalalAbad = getResources().getString(R.string.jalalAbad);

        materials = new SparseArray<>();
        materials.append(0, new BrickMaterial());
        materials.append(1, new WoodMaterial());
        materials.append(2, new UnitedBlockMaterial());
        materials.append(3, new RawClayMaterial());
        materials.append(4, new CinderBlockMaterial());
        materials.append(5, new MetalMaterial());
        materials.append(6, new OtherMaterial());

        // Double-brace initialization creates an anonymous HashMap subclass whose initializer runs
        // put with the city fields, which are already assigned above.
        zones = new HashMap<String, Integer>() {{
            put(bishkek, R.array.bishkek_zones);
            put(osh, R.array.osh_zones);
            put(jalalAbad, R.array.jalalabad_zones);
        }};

        zonesCoefficients = new HashMap<String, String[]>() {{
            put(bishkek, getResources().getStringArray(R.array.bishkek_zone_coefficients));
            put(osh, getResources().getStringArray(R.array.osh_zone_coefficients));
            put(jalalAbad, getResources().getStringArray(R.array.jalalabad_zone_coefficients));
        }};

        // Zone widgets stay hidden until the watcher sees a city that has zones.
        zoneSpinner.setVisibility(View.GONE);
        zoneTextView.setVisibility(View.GONE);
        // Has to run before the location adapter is built below, because it fills names.
        initializeAutoCompleteRealEstateLocation();
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateImmovablePropertyTax();
            }
        });
        immovablePropertyGroupSpinner.setAdapter(new CustomSpinnerAdapter(getContext(), R.layout.custom_spinner, immovable_property_groups));
        realEstateLocationEditText.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        immovablePropertyGroupSpinner.setOnItemSelectedListener(new OnImmovablePropertySelectedListener());
        materialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the shared material object, so the year set later applies to the
                // material chosen here; a position with no entry gives null.
                material = materials.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        realEstateLocationEditText.addTextChangedListener(new LocationTextWatcher());
        return view;
    }

    /**
     * Switches the second spinner by property group: position 0 lists real estate types and
     * installs a listener that reads a coefficient; every other position lists property usages and
     * installs no listener.
     */
    private class OnImmovablePropertySelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    typeOrUsageTextView.setText(R.string.propertyTypeTextView);
                    realEstateTypeOrUsageSpinner.setAdapter(new CustomSpinnerAdapter(getContext(), android.R.layout.simple_list_item_1, realEstateTypes));
                    realEstateTypeOrUsageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Indexes propertyUsageCoefficients by the type position, so that
                            // array needs at least as many entries as realEstateTypes; a malformed
                            // entry throws NumberFormatException.
                            propertyUsageCoefficient = Double.parseDouble(propertyUsageCoefficients[position]);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    break;
                default:
                    typeOrUsageTextView.setText(R.string.propertyUsageTextView);
                    realEstateTypeOrUsageSpinner.setAdapter(new CustomSpinnerAdapter(getContext(), R.layout.custom_spinner, propertyUsages));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Calls when user presses calculate immovable property tax
     * throws different exceptions if user don't input information before tax calculation
     */
    public void calculateImmovablePropertyTax() {
        // The order matters: location sets population and regionalCoefficient, the year sets cost,
        // and the area sets area; getTaxableArea reads population and area.
        try {
            realEstateEditTextIsNotEmpty();
            assignConstructionYear();
            assignArea();
            int finalTaxableArea = getTaxableArea();
            double resultTaxAmount;
            // Group 0 uses the taxable area and no usage coefficient, scaled by 0.35/100; other
            // groups use the raw area and the usage coefficient, scaled by 0.80/100. For example,
            // a calculator result of 10000 gives 35.0 in group 0 and 80.0 otherwise.
            if (immovablePropertyGroupSpinner.getSelectedItemPosition() == 0) {
                resultTaxAmount = new ImmovablePropertyTaxCalculator(cost, finalTaxableArea,
                        regionalCoefficient, zoneCoefficient).calculateFirstGroupImmovablePropertyTax() / 100.0 * 0.35;
            } else {
                resultTaxAmount = new ImmovablePropertyTaxCalculator(cost, area, propertyUsageCoefficient,
                        regionalCoefficient, zoneCoefficient).calculateSecondImmovablePropertyTax() / 100.0 * 0.80;
            }
            // An exact zero shows the no-tax message instead of a number.
            if (resultTaxAmount == 0)
                resultTextView.setText(getResources().getString(R.string.noTaxImposed));
            else
                resultTextView.setText(String.format(Locale.ENGLISH, "%.2f", (double) Math.round(resultTaxAmount * 100) / 100));
            scrollView.smoothScrollTo(0, resultTextView.getBottom());
        } catch (ImmovablePropertyException exception) {
            // Only ImmovablePropertyException and its subtypes are caught here;
            // NumberFormatException from the parsing steps propagates out.
            createWarningToast(exception.getMessage());
        }
    }


    /**
     * Throws on empty text or on text that matches no name; a linear scan over names takes the
     * first match, so a duplicate name resolves to its earliest entry.
     */
    public void realEstateEditTextIsNotEmpty() throws LocationNotSelectedException {
        String warning = getResources().getString(R.string.locationWarning);
        if (String.valueOf(realEstateLocationEditText.getText()).isEmpty())
            throw new LocationNotSelectedException(warning);
        else {
            String name = String.valueOf(realEstateLocationEditText.getText());
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(name)) {
                    // Only an exact, case-sensitive name match updates position,
                    // regionalCoefficient and population; any other text is no location.
                    position = i;
                    // regionalCoefficents and populations are index-aligned with names by
                    // initializeAutoCompleteRealEstateLocation, so the same index gives that
                    // location's values.
                    regionalCoefficient = Double.parseDouble(regionalCoefficents[position]);
                    population = Integer.parseInt(populations[position]);
                    return;
                }
            }
            throw new LocationNotSelectedException(warning);
        }
    }

    /**
     * Checks whether user inputs construction year or not
     *
     * @throws ConstructionYearNoSetException is thrown when construction year is empty
     */
    public void assignConstructionYear() {
        // Throws when the field is empty; otherwise it sets the year on the currently selected
        // material and reads back its cost, so the material has to be chosen first.
        String warning = getResources().getString(R.string.lifetimeWarning);
        if (String.valueOf(yearOfConstructionEditText.getText()).isEmpty())
            throw new ConstructionYearNoSetException(warning);
        else {
            material.setYearOfConstruction(Integer.parseInt(String.valueOf(yearOfConstructionEditText.getText())));
            cost = material.getCost();
        }
    }

    /**
     * Throws when the field is empty; otherwise it parses the field with Integer.parseInt, so text
     * beyond the int range throws NumberFormatException.
     */
    public void assignArea() throws AreaNotSetException {
        String warning = getResources().getString(R.string.areaWarning);
        if (String.valueOf(squareAreaEditText.getText()).isEmpty())
            throw new AreaNotSetException(warning);
        else
            area = Integer.parseInt(String.valueOf(squareAreaEditText.getText()));
    }

    /**
     * Counts taxable area depending on type of property
     *
     * @return taxable area
     */
    public int getTaxableArea() {
        // Type position 0 uses the apartment rule and any other position uses the house rule; both
        // use the population of the matched location. The result is only used in the group 0
        // branch of calculateImmovablePropertyTax.
        return realEstateTypeOrUsageSpinner.getSelectedItemPosition() == 0 ? ImmovablePropertyTaxCalculator.countApartmentTaxableArea(area, population) :
                ImmovablePropertyTaxCalculator.countHouseTaxableArea(area, population);
    }

    /**
     * After each edit, an exact match with a zoned city shows that city's zone list and links zone
     * positions to its coefficients; any other text resets zoneCoefficient to 1.0 and hides the
     * zone widgets.
     */
    private class LocationTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        @Override
        public void afterTextChanged(Editable s) {
            // set location zone map key
            final String inputText = String.valueOf(realEstateLocationEditText.getText());

            // when location has zones
            if (zones.keySet().contains(inputText)) {
                zoneSpinner.setVisibility(View.VISIBLE);
                zoneTextView.setVisibility(View.VISIBLE);

                // set adapter for zone spinner from zone map value by key like inputText
                zoneSpinner.setEnabled(true);
                zoneSpinner.setAdapter(new CustomSpinnerAdapter(getContext(), R.layout.custom_spinner,
                        getResources().getStringArray(zones.get(inputText))));

                // get current zone's coefficient
                zoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // inputText is captured when the listener is installed, so the listener
                        // reads the coefficients of the city typed at that moment.
                        String[] zoneCoeffs = zonesCoefficients.get(inputText);
                        zoneCoefficient = Double.valueOf(zoneCoeffs[position]);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // when location has no zones
            } else {
                zoneCoefficient = 1.0;
                zoneSpinner.setVisibility(View.GONE);
                zoneTextView.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

    }

    /**
     * Splits each entry on ":" into name, code, population and coefficient; for example
     * "X:7:1200:0.8" fills index i with "X", "7", "1200" and "0.8". An entry with fewer than four
     * parts throws ArrayIndexOutOfBoundsException, and parts beyond the fourth are ignored.
     */
    private void initializeAutoCompleteRealEstateLocation() {
        names = new String[populationInfoArray.length]; //cities
        populations = new String[populationInfoArray.length]; //population
        codes = new String[populationInfoArray.length]; //cities' codes
        regionalCoefficents = new String[populationInfoArray.length];//add coefficeints into array
        for (int i = 0; i < populationInfoArray.length; i++) {
            data = populationInfoArray[i].split(":");
            names[i] = data[0];
            codes[i] = data[1];
            populations[i] = data[2];
            regionalCoefficents[i] = data[3];
        }
    }

    private void createWarningToast(CharSequence message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
