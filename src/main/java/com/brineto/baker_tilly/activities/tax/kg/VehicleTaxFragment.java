/*
 * Shows a vehicle tax estimate for the kind of vehicle picked in a spinner, and recomputes it as
 * the user types the manufacture year and engine capacity. Picking a spinner entry swaps in a
 * matching calculator and clears both fields and the result. Both text watchers use the same gate:
 * a result is computed only when both fields are non-empty. Both inputs are pushed into the
 * calculator before its result is read. The calculator field is set only by the spinner listener,
 * so a calculation needs a selection to have happened first.
 */
package com.brineto.baker_tilly.activities.tax.kg;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brineto.baker_tilly.activities.BaseFragment;
import com.brineto.baker_tilly.adapters.CustomSpinnerAdapter;
import com.brineto.baker_tilly.calculators.kg.vehicle.CarTaxCalculator;
import com.brineto.baker_tilly.calculators.kg.vehicle.CargoVehicleTaxCalculator;
import com.brineto.baker_tilly.calculators.kg.vehicle.MotorcycleTaxCalculator;
import com.brineto.baker_tilly.calculators.kg.vehicle.SelfPropelledAgroVehiclesTaxCalculator;
import com.brineto.baker_tilly.calculators.kg.vehicle.SelfPropelledRoadConstructingVehiclesTaxCalculator;
import com.brineto.baker_tilly.calculators.kg.vehicle.VehicleTaxCalculator;
import com.brineto.baker_tilly.calculators.kg.vehicle.WaterVehicleTaxCalculator;
import com.brineto.baker_tilly.kg.R;

import java.util.Calendar;

/**
 * Vehicle Tax (Транспортный налог)
 */

public class VehicleTaxFragment extends BaseFragment
{
    String TAG = "VehicleTaxFragment";
    /**
     * Labels for the spinner, in the order the index switch in CustomOnItemSelectedListener
     * expects, since the chosen position alone picks the calculator.
     */
    String[] vehicleTypes;
    private String emptyString = "";
    private android.widget.EditText yearManufacturerEditText;
    private android.widget.EditText engineCapacityEditText;
    private android.widget.TextView outcomeTaxTextView;
    /**
     * Replaced on every spinner selection, and null until the first one.
     */
    private VehicleTaxCalculator vehicleTaxCalculator;
    /**
     * Taken once when the view is created, so the year cap below uses the year at that moment, not
     * at each keystroke.
     */
    private Calendar calendar;

    public static final String SCREEN_NAME = "Tax Calculator/Auto Tax";
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_tax_calculator_vehicle_kg, container, false);

        vehicleTypes = getResources().getStringArray(R.array.vehicle_types_array_kg);

        android.widget.Spinner spinner = view.findViewById(R.id.vehicle_type);
        yearManufacturerEditText = view.findViewById(R.id.yearEditText);
        engineCapacityEditText = view.findViewById(R.id.engineEditText);
        outcomeTaxTextView = view.findViewById(R.id.oneYearTaxTextView);

        spinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spinner.setAdapter(new CustomSpinnerAdapter(getContext(), R.layout.custom_spinner, vehicleTypes));

        calendar = Calendar.getInstance();

        yearManufacturerEditText.addTextChangedListener(new android.text.TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence e, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable e)
            {
                try
                {
                    // A lone "0" is cleared. Clearing fires this watcher again with empty text,
                    // which stops at the parse below and blanks the result.
                    doTextNonZero(e, yearManufacturerEditText);
                    
                    // The parse runs before the validity check. An empty or non-numeric year
                    // therefore ends in the catch, which blanks the result as the engine watcher
                    // does.
                    int YearManufactureInput = Integer.parseInt(e.toString());
                    
                    int CurrentYear = calendar.get(Calendar.YEAR);
                    
                    // A year past the current one is replaced by the current year. That setText
                    // re-enters this watcher with the capped text, which computes. This outer call
                    // then goes on and computes again. Both calls use the capped year, because
                    // calculateVehicleTax reads the field rather than this local.
                    if(YearManufactureInput > CurrentYear)
                    {
                        yearManufacturerEditText.setText(String.valueOf(CurrentYear));
                    }
                    
                    if(isFormDataValidForCalculation())
                    {
                        calculateVehicleTax();
                    }
                }
                catch(NumberFormatException ex)
                {
                    Log.i(TAG, ex.toString());
                    outcomeTaxTextView.setText(emptyString);
                }
            }
        });
        engineCapacityEditText.addTextChangedListener(new android.text.TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence e, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(android.text.Editable e)
            {
                try
                {
                    // Unlike the year watcher, an empty engine field passes this point and is
                    // blanked by the else branch below. A parse failure thrown from
                    // calculateVehicleTax is only logged, which leaves the previous result on
                    // screen.
                    doTextNonZero(e, engineCapacityEditText);
                    if(isFormDataValidForCalculation())
                    {
                        calculateVehicleTax();
                    }
                    else
                    {
                        outcomeTaxTextView.setText(emptyString);
                    }
                }
                catch(NumberFormatException ex)
                {
                    Log.i(TAG, ex.toString());
                }
            }
        });

        return view;
    }
    
    private void doTextNonZero(android.text.Editable s, EditText EditTextReference)
    {
        // String.matches needs the whole text to match, so only exactly "0" is cleared, while "00"
        // or "05" stay as typed.
        if(s.toString().matches("0"))
        {
            EditTextReference.setText(emptyString);
        }
    }

    private boolean isFormDataValidForCalculation()
    {
        String yearManufacturer = yearManufacturerEditText.getText().toString();
        String engineCapacity = engineCapacityEditText.getText().toString();

        // A regex of the empty string matches only empty text, so this is true once each field
        // holds at least one character. It does not check that the text is numeric.
        return (!yearManufacturer.matches(emptyString) && !engineCapacity.matches(emptyString));
    }

    private void calculateVehicleTax()
    {
        // Both fields are parsed again here rather than passed in, so the calculator always gets
        // what the fields currently show, including a year just capped by the watcher.
        int yearManufacturer = Integer.parseInt(yearManufacturerEditText.getText().toString());
        int engineCapacity = Integer.parseInt(engineCapacityEditText.getText().toString());

        // Both inputs are set before getCalculatedTax is read, so the result reflects the current
        // field values.
        vehicleTaxCalculator.setEngineCapacity(engineCapacity);
        vehicleTaxCalculator.setManufactureYear(yearManufacturer);

        outcomeTaxTextView.setText(String.valueOf(vehicleTaxCalculator.getCalculatedTax()));
    }

    /**
     * Each setText fires the field's watcher. The engine watcher blanks the result, and so does
     * the year watcher at its parse.
     */
    private void clearFormFields()
    {
        engineCapacityEditText.setText(emptyString);
        yearManufacturerEditText.setText(emptyString);
        outcomeTaxTextView.setText(emptyString);
    }

    private class CustomOnItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener
    {
        @Override
        public void onItemSelected(android.widget.AdapterView<?> adapter, View v, int index, long id)
        {
            // The index is the spinner position in vehicleTypes. A position above 5 matches no
            // case and keeps the previous calculator.
            switch(index)
            {
                case 0:
                {
                    vehicleTaxCalculator = new CarTaxCalculator();
                    break;
                }
                case 1:
                {
                    vehicleTaxCalculator = new CargoVehicleTaxCalculator();
                    break;
                }
                case 2:
                {
                    vehicleTaxCalculator = new SelfPropelledRoadConstructingVehiclesTaxCalculator();
                    break;
                }
                case 3:
                {
                    vehicleTaxCalculator = new SelfPropelledAgroVehiclesTaxCalculator();
                    break;
                }
                case 4:
                {
                    vehicleTaxCalculator = new MotorcycleTaxCalculator();
                    break;
                }
                case 5:
                {
                    vehicleTaxCalculator = new WaterVehicleTaxCalculator();
                    break;
                }
            }

            // Clearing after every switch means the new calculator gets no values until the user
            // types again, so a result computed for the old vehicle type never stays on screen.
            clearFormFields();
        }

        @Override
        public void onNothingSelected(android.widget.AdapterView<?> adapterView) {
        }
    }
}
