/*
 * Computes a yearly vehicle tax as rate × engine power × a fixed 55, shown to two decimals, and
 * recalculates whenever the power text or the vehicle type changes. Rate strings come from an
 * array indexed by the type spinner position. The selection listener stores the current rate in
 * taxRate, which calculateVehicleTax reads. Both callers catch and log parse failures of the power
 * text.
 */
package com.brineto.baker_tilly.activities.tax.tj;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brineto.baker_tilly.activities.BaseFragment;
import com.brineto.baker_tilly.adapters.CustomSpinnerAdapter;
import com.brineto.baker_tilly.kg.R;

import java.math.BigDecimal;

public class VehicleTaxFragment extends BaseFragment {

    String TAG = "VehicleTaxFragment";
    String[] vehicleTypes;
    String[] taxRates;
    BigDecimal taxRate;
    /**
     * Constant factor applied to every result.
     */
    private static final BigDecimal FIXED_TAX = new BigDecimal(55);

    private TextView outcomeTaxTextView;
    private EditText enginePower;
    public static final String SCREEN_NAME = "Tax Calculator/Auto Tax";

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tax_calculator_vehicle_tj, container, false);

        vehicleTypes = getResources().getStringArray(R.array.vehicle_types_array_tj);
        taxRates = getResources().getStringArray(R.array.vehicle_types_tax_rates_tj);

        Spinner spinner = view.findViewById(R.id.vehicle_type);
        enginePower = (EditText) view.findViewById(R.id.enginePowerEditText);
        outcomeTaxTextView = (TextView) view.findViewById(R.id.oneYearTaxTextView);
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getContext(), R.layout.custom_spinner, vehicleTypes);
        spinner.setAdapter(adapter);
        taxRate = new BigDecimal(spinner.getSelectedItemPosition());
        spinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        enginePower.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text such as a lone "." throws NumberFormatException, which is only logged, so
                // typing never crashes the screen and the previous result stays shown.
                try {
                    calculateVehicleTax();
                } catch (NumberFormatException e) {
                    Log.i(TAG,e.toString());
                }
            }
        });

        return view;
    }

    private void calculateVehicleTax() {
        // An empty field leaves the previous result untouched.
        if (enginePower.getText().length() > 0) {
            BigDecimal powerInCurrency = new BigDecimal(String.valueOf(enginePower.getText()));
            // E.g. a rate of 2 and power 100 give 2 × 100 × 55 = 11000, shown as "11000.00".
            BigDecimal outcomeValue = taxRate.multiply(powerInCurrency).multiply(FIXED_TAX);
            outcomeTaxTextView.setText(String.valueOf(outcomeValue.setScale(2, BigDecimal.ROUND_HALF_UP)));
        }
    }

    private class CustomOnItemSelectedListener implements Spinner.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Rates are indexed by spinner position, so vehicle_types_tax_rates_tj must follow the
            // order of vehicle_types_array_tj. Recomputing here makes the result follow a type
            // change. Unparsable power text is only logged here too.
            taxRate = new BigDecimal(taxRates[position]);
            try {
                calculateVehicleTax();
            } catch (NumberFormatException e) {
                Log.i(TAG,e.toString());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
