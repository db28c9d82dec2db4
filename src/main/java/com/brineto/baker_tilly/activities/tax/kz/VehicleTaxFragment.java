/*
 * Builds and drives a vehicle tax screen: a type spinner picks one of six visualizers, each of
 * which shows its own inputs, hides the rest and computes a tax with its own calculator. The
 * fragment owns the shared state (the MRP value read from storage in onCreate, the result TextView
 * and the current visualizer) that every visualizer and listener reads. After onCreateView wires
 * the views, each edit to the months or engine field and each pick in an input spinner calls
 * calculateTax on whichever visualizer is current. Choosing a new type swaps the current
 * visualizer, redraws the inputs and recalculates.
 */
package com.brineto.baker_tilly.activities.tax.kz;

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
import android.widget.Toast;

import com.brineto.baker_tilly.activities.BaseFragment;
import com.brineto.baker_tilly.adapters.CustomSpinnerAdapter;
import com.brineto.baker_tilly.calculators.kz.vehicle.BoatsTaxCalculator;
import com.brineto.baker_tilly.calculators.kz.vehicle.BusTaxCalculator;
import com.brineto.baker_tilly.calculators.kz.vehicle.CarTaxCalculator;
import com.brineto.baker_tilly.calculators.kz.vehicle.ConstructionTaxCalculator;
import com.brineto.baker_tilly.calculators.kz.vehicle.MotoCyclesTaxCalculator;
import com.brineto.baker_tilly.calculators.kz.vehicle.TruckTaxCalculator;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.util.InternalStorage;
import com.brineto.baker_tilly.util.UserPreferencesConstants;

import java.io.IOException;
import java.math.BigDecimal;

public class VehicleTaxFragment extends BaseFragment {


    /**
     * Both CarsElementsVisualizer.redrawInterface and CarEngineTextWatcher compare with a strict
     * greater-than, so 3000 keeps the entry date hidden and 3001 shows it.
     */
    public static final int CAR_ENGINE_CAPACITY_LIMIT = 3000;
    private static final String TAG = "VehicleTaxFragment";
    /**
     * Single output shared by all visualizers; each calculateTax overwrites it with either the
     * computed amount or the zero string.
     */
    TextView resultTax;
    /**
     * Read once in onCreate and handed to every calculator before each calculation; if the read
     * fails it stays null and only the error is logged.
     */
    private BigDecimal MRP;
    /**
     * Looked up by type string, not by index, so only visualizers[0] depends on the order of this
     * array.
     */
    private ElementVisualizer[] visualizers;
    /**
     * Target of every recalculation triggered by text watchers and input spinners; replaced
     * whenever the vehicle type spinner selects an item.
     */
    private ElementVisualizer currentVisualizer;
    /**
     * Parallel to visualizationTypes: index i of both comes from entry i of the resource array, so
     * a spinner position maps to its type key.
     */
    private String[] vehicleTypes;
    private String[] visualizationTypes;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tax_calculator_vehicle_kz, container, false);
        String[] fullDescription = getResources().getStringArray(R.array.vehicle_types_array_kz);
        visualizationTypes = new String[fullDescription.length];
        vehicleTypes = new String[fullDescription.length];

        // Each resource entry must have the form label:type; the part before the first colon is
        // shown in the spinner and the part after it must equal one visualizer's getType value,
        // e.g. an entry ending in ":trucks" selects TrucksElementsVisualizer.
        for (int i = 0; i < fullDescription.length; i++) {
            vehicleTypes[i] = fullDescription[i].split(":")[0];
            visualizationTypes[i] = fullDescription[i].split(":")[1];
        }
        Spinner vehicleTypeSpinner = (Spinner) view.findViewById(R.id.vehicle_type);
        // The adapter gets only the labels, so the selected position is the sole link back to
        // visualizationTypes.
        vehicleTypeSpinner.setAdapter(new CustomSpinnerAdapter(getContext(), R.layout.custom_spinner, vehicleTypes));

        visualizers = new ElementVisualizer[]{
                new CarsElementsVisualizer(view),
                new TrucksElementsVisualizer(view),
                new BusesElementsVisualizer(view),
                new BoatsElementsVisualizer(view),
                new MotocyclesElementsVisualizer(view),
                new ConstructionElementsVisualizer(view),
        };
        vehicleTypeSpinner.setOnItemSelectedListener(new OnVehicleTypeSelectedSpinner());

        // Index 0 is the cars visualizer given the array order above, so the car inputs are drawn
        // before the user picks anything.
        currentVisualizer = visualizers[0]; //TODO здесь мы выбираем текущий тип визуализации
        currentVisualizer.redrawInterface();

        // Found before the text watchers are attached below, since every watcher and input
        // listener ends in calculateTax, which writes here.
        resultTax = (TextView) view.findViewById(R.id.oneYearTaxTextView);

        EditText carEngine = (EditText) view.findViewById(R.id.engineEditText);
        // Registered before the recalculating watcher added in addEventListeners, so on an engine
        // change the entry date visibility is updated first and the tax second.
        carEngine.addTextChangedListener(new CarEngineTextWatcher(view));

        addEventListeners(view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        try {
            MRP = new BigDecimal((Integer) InternalStorage.readObject(getContext(), UserPreferencesConstants.KZ_MRP));
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Attaches the recalculation triggers: every input field and spinner here ends up in
     * currentVisualizer.calculateTax, whichever vehicle type that is.
     */
    private void addEventListeners(View view) {
        TextView numMonths = (TextView) view.findViewById(R.id.numMonths);
        // The clamping watcher goes first; when it rewrites the text to 12, the nested change runs
        // both watchers again, so the tax is computed with 12 rather than the out-of-range value.
        numMonths.addTextChangedListener(new OnNumMonthTextChangedWatcher(view));
        numMonths.addTextChangedListener(new OnEditTextChangedWatcher());
        EditText carEngine = (EditText) view.findViewById(R.id.engineEditText);
        carEngine.addTextChangedListener(new OnEditTextChangedWatcher());

        Spinner carEntrySpinner = (Spinner) view.findViewById(R.id.carEntryDate);
        carEntrySpinner.setOnItemSelectedListener(new OnSpinnerItemSelectedListener());

        Spinner truckCarryingCapacitySpinner = (Spinner) view.findViewById(R.id.truckCarryingCapacity);
        truckCarryingCapacitySpinner.setOnItemSelectedListener(new OnSpinnerItemSelectedListener());


        Spinner busNumberOfSeatsSpinner = (Spinner) view.findViewById(R.id.busNumberOfSeatsCapacity);
        busNumberOfSeatsSpinner.setOnItemSelectedListener(new OnSpinnerItemSelectedListener());

        Spinner boatsPowerHPSpinner = (Spinner) view.findViewById(R.id.boatsEnginePowerHP);
        boatsPowerHPSpinner.setOnItemSelectedListener(new OnSpinnerItemSelectedListener());

        Spinner motocyclesPowerKWSpinner = (Spinner) view.findViewById(R.id.motocyclesEnginePowerKW);
        motocyclesPowerKWSpinner.setOnItemSelectedListener(new OnSpinnerItemSelectedListener());

    }

    private void hideCarsElements(View view) {
        TextView engine = (TextView) view.findViewById(R.id.engineTextView);
        engine.setVisibility(View.GONE);
        EditText engineEditText = (EditText) view.findViewById(R.id.engineEditText);
        engineEditText.setVisibility(View.GONE);

        // Hiding the car inputs also hides the entry date. The cars visualizer brings it back when
        // the engine is above the limit, as CarEngineTextWatcher does on each change to the engine
        // text.
        hideCarEntryDate(view);
    }

    /**
     * Shared by hideCarsElements and CarEngineTextWatcher; the label and spinner are always hidden
     * and shown together.
     */
    private void hideCarEntryDate(View view) {
        TextView entry = (TextView) view.findViewById(R.id.carEntryDateTextView);
        entry.setVisibility(View.GONE);
        Spinner carEntry = (Spinner) view.findViewById(R.id.carEntryDate);
        carEntry.setVisibility(View.GONE);
    }

    private void showCarEntryDate(View view) {
        TextView entry = (TextView) view.findViewById(R.id.carEntryDateTextView);
        entry.setVisibility(View.VISIBLE);
        Spinner carEntry = (Spinner) view.findViewById(R.id.carEntryDate);
        carEntry.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the entry date alone; the cars visualizer decides it separately from the engine
     * value.
     */
    private void showCarsElements(View view) {

        TextView engine = (TextView) view.findViewById(R.id.engineTextView);
        engine.setVisibility(View.VISIBLE);
        EditText engineEditText = (EditText) view.findViewById(R.id.engineEditText);
        engineEditText.setVisibility(View.VISIBLE);
    }

    private void hideTrucksElements(View view) {

        TextView capacity = (TextView) view.findViewById(R.id.truckCarryingCapacityTextView);
        capacity.setVisibility(View.GONE);
        Spinner capacitySpinner = (Spinner) view.findViewById(R.id.truckCarryingCapacity);
        capacitySpinner.setVisibility(View.GONE);
    }

    private void showTrucksElements(View view) {

        TextView capacity = (TextView) view.findViewById(R.id.truckCarryingCapacityTextView);
        capacity.setVisibility(View.VISIBLE);
        Spinner capacitySpinner = (Spinner) view.findViewById(R.id.truckCarryingCapacity);
        capacitySpinner.setVisibility(View.VISIBLE);
    }

    private void hideBusesElements(View view) {

        TextView seats = (TextView) view.findViewById(R.id.busNumberOfSeatsTextView);
        seats.setVisibility(View.GONE);
        Spinner seatsSpinner = (Spinner) view.findViewById(R.id.busNumberOfSeatsCapacity);
        seatsSpinner.setVisibility(View.GONE);
    }

    private void showBusesElements(View view) {

        TextView seats = (TextView) view.findViewById(R.id.busNumberOfSeatsTextView);
        seats.setVisibility(View.VISIBLE);
        Spinner seatsSpinner = (Spinner) view.findViewById(R.id.busNumberOfSeatsCapacity);
        seatsSpinner.setVisibility(View.VISIBLE);
    }

    private void hideBoatsElements(View view) {

        TextView hpEnginePower = (TextView) view.findViewById(R.id.boatsEnginePowerHPTextView);
        hpEnginePower.setVisibility(View.GONE);
        Spinner seatsSpinner = (Spinner) view.findViewById(R.id.boatsEnginePowerHP);
        seatsSpinner.setVisibility(View.GONE);
    }

    private void showBoatsElements(View view) {

        TextView hpEnginePower = (TextView) view.findViewById(R.id.boatsEnginePowerHPTextView);
        hpEnginePower.setVisibility(View.VISIBLE);
        Spinner seatsSpinner = (Spinner) view.findViewById(R.id.boatsEnginePowerHP);
        seatsSpinner.setVisibility(View.VISIBLE);
    }

    private void hideMotocyclesElements(View view) {
        TextView kwEnginePower = (TextView) view.findViewById(R.id.motocyclesEnginePowerKWTextView);
        kwEnginePower.setVisibility(View.GONE);
        Spinner seatsSpinner = (Spinner) view.findViewById(R.id.motocyclesEnginePowerKW);
        seatsSpinner.setVisibility(View.GONE);
    }

    private void showMotocyclesElements(View view) {
        TextView kwEnginePower = (TextView) view.findViewById(R.id.motocyclesEnginePowerKWTextView);
        kwEnginePower.setVisibility(View.VISIBLE);
        Spinner seatsSpinner = (Spinner) view.findViewById(R.id.motocyclesEnginePowerKW);
        seatsSpinner.setVisibility(View.VISIBLE);
    }

    private void createWarningToast(CharSequence message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Linear scan returning the first visualizer whose type equals the key exactly, or null when
     * none matches.
     */
    private ElementVisualizer getSelectedElementVisualizer(String visualizationType) {
        for (ElementVisualizer visualizer : visualizers) {
            if (visualizer.getType().equals(visualizationType))
                return visualizer;
        }
        return null;
    }

    /**
     * Empty, non-numeric or out-of-int-range text gives 0; a negative number is returned as is,
     * and every caller treats anything not above 0 as showing zero tax.
     */
    private int getNumMonths(View view) {
        try {
            return Integer.parseInt(((EditText) view.findViewById(R.id.numMonths)).getText().toString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * Needs no extra input, so redrawInterface hides every type-specific group and the tax depends
     * only on months and MRP.
     */
    private class ConstructionElementsVisualizer implements ElementVisualizer {
        private String type = "construction";

        private View view;
        private ConstructionTaxCalculator calculator = new ConstructionTaxCalculator();

        ConstructionElementsVisualizer(View view) {
            this.view = view;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public void redrawInterface() {
            hideCarsElements(view);
            hideTrucksElements(view);
            hideBusesElements(view);
            hideBoatsElements(view);
            hideMotocyclesElements(view);
        }

        /**
         * A month count of 0 or less skips the calculator and shows the zero string instead.
         */
        @Override
        public void calculateTax() {
            int numMounths = getNumMonths(view);
            if (numMounths > 0) {
                calculator.setNumMohths(numMounths);
                calculator.setMRP(MRP);
                BigDecimal calculatedTax = calculator.getCalculatedTax();
                resultTax.setText(calculatedTax.toString());
            } else {
                resultTax.setText(getString(R.string.zero));
            }
        }
    }

    /**
     * Tax depends on months, MRP and the engine power spinner.
     */
    private class MotocyclesElementsVisualizer implements ElementVisualizer {
        private String type = "motocycles";

        private View view;
        private MotoCyclesTaxCalculator calculator = new MotoCyclesTaxCalculator();

        MotocyclesElementsVisualizer(View view) {
            this.view = view;
        }

        @Override
        public String getType() {
            return type;
        }

        /**
         * Shows its own group first, then hides the other four; hiding the car inputs also hides
         * the entry date.
         */
        @Override
        public void redrawInterface() {
            showMotocyclesElements(view);

            hideCarsElements(view);
            hideTrucksElements(view);
            hideBusesElements(view);
            hideBoatsElements(view);
        }

        @Override
        public void calculateTax() {
            int numMounths = getNumMonths(view);
            Spinner capacitySpinner = (Spinner) view.findViewById(R.id.motocyclesEnginePowerKW);

            if (numMounths > 0) {
                calculator.setNumMohths(numMounths);
                calculator.setMRP(MRP);
                // The calculator receives the spinner position, not the item text, so the spinner
                // entries are read by their order.
                calculator.setCapacityIndex(capacitySpinner.getSelectedItemPosition());
                BigDecimal calculatedTax = calculator.getCalculatedTax();
                resultTax.setText(calculatedTax.toString());
            } else {
                resultTax.setText(getString(R.string.zero));
            }
        }
    }

    /**
     * Same flow as the motorcycle visualizer, with the boat engine power spinner as the extra
     * input.
     */
    private class BoatsElementsVisualizer implements ElementVisualizer {
        private String type = "boats";

        private View view;
        private BoatsTaxCalculator calculator = new BoatsTaxCalculator();

        BoatsElementsVisualizer(View view) {
            this.view = view;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public void redrawInterface() {
            showBoatsElements(view);

            hideCarsElements(view);
            hideTrucksElements(view);
            hideBusesElements(view);
            hideMotocyclesElements(view);
        }

        @Override
        public void calculateTax() {
            int numMounths = getNumMonths(view);
            Spinner capacitySpinner = (Spinner) view.findViewById(R.id.boatsEnginePowerHP);

            if (numMounths > 0) {
                calculator.setNumMohths(numMounths);
                calculator.setMRP(MRP);
                // As with the other spinners, only the selected position reaches the calculator.
                calculator.setCapacityIndex(capacitySpinner.getSelectedItemPosition());
                BigDecimal calculatedTax = calculator.getCalculatedTax();
                resultTax.setText(calculatedTax.toString());
            } else {
                resultTax.setText(getString(R.string.zero));
            }
        }
    }

    /**
     * Same flow as the motorcycle visualizer, with the bus seats spinner as the extra input.
     */
    private class BusesElementsVisualizer implements ElementVisualizer {
        private String type = "buses";

        private View view;
        private BusTaxCalculator calculator = new BusTaxCalculator();

        BusesElementsVisualizer(View view) {
            this.view = view;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public void redrawInterface() {
            showBusesElements(view);

            hideCarsElements(view);
            hideTrucksElements(view);
            hideBoatsElements(view);
            hideMotocyclesElements(view);
        }

        @Override
        public void calculateTax() {
            int numMounths = getNumMonths(view);
            Spinner capacitySpinner = (Spinner) view.findViewById(R.id.busNumberOfSeatsCapacity);

            if (numMounths > 0) {
                calculator.setNumMohths(numMounths);
                calculator.setMRP(MRP);
                // The seats spinner position is passed through as the calculator's index.
                calculator.setCapacityIndex(capacitySpinner.getSelectedItemPosition());
                BigDecimal calculatedTax = calculator.getCalculatedTax();
                resultTax.setText(calculatedTax.toString());
            } else {
                resultTax.setText(getString(R.string.zero));
            }
        }
    }

    /**
     * Same flow as the motorcycle visualizer, with the truck carrying capacity spinner as the
     * extra input.
     */
    private class TrucksElementsVisualizer implements ElementVisualizer {
        private String type = "trucks";

        private View view;
        private TruckTaxCalculator calculator = new TruckTaxCalculator();

        TrucksElementsVisualizer(View view) {
            this.view = view;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public void redrawInterface() {
            showTrucksElements(view);

            hideCarsElements(view);
            hideBusesElements(view);
            hideBoatsElements(view);
            hideMotocyclesElements(view);
        }

        @Override
        public void calculateTax() {
            int numMounths = getNumMonths(view);
            Spinner capacitySpinner = (Spinner) view.findViewById(R.id.truckCarryingCapacity);

            if (numMounths > 0) {
                calculator.setNumMohths(numMounths);
                calculator.setMRP(MRP);
                // The carrying capacity spinner position is passed through as the calculator's
                // index.
                calculator.setCapacityIndex(capacitySpinner.getSelectedItemPosition());
                BigDecimal calculatedTax = calculator.getCalculatedTax();
                resultTax.setText(calculatedTax.toString());
            } else {
                resultTax.setText(getString(R.string.zero));
            }
        }
    }

    /**
     * The only visualizer reading free-text engine size; it also decides the entry date visibility
     * from that value.
     */
    private class CarsElementsVisualizer implements ElementVisualizer {
        private String type = "cars";

        private View view;
        private CarTaxCalculator calculator = new CarTaxCalculator();

        CarsElementsVisualizer(View view) {
            this.view = view;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public void redrawInterface() {
            showCarsElements(view);
            // Only shows the entry date here; hiding it for small engines relies on
            // hideCarsElements run by other visualizers and on CarEngineTextWatcher.
            if (getEngineCapacity() > CAR_ENGINE_CAPACITY_LIMIT) {
                showCarEntryDate(view);
            }
            hideTrucksElements(view);
            hideBusesElements(view);
            hideBoatsElements(view);
            hideMotocyclesElements(view);
        }

        @Override
        public void calculateTax() {
            int numMonths = getNumMonths(view);
            int engineCapacity = getEngineCapacity();
            Spinner carEntrySpinner = (Spinner) view.findViewById(R.id.carEntryDate);

            // Both months and engine size must be positive; e.g. 6 months with an empty engine
            // field gives capacity 0 and shows zero.
            if (numMonths > 0 && engineCapacity > 0) {
                // The spinner position is read even while the entry date row is hidden for engines
                // at or below the limit; position 0 sets the flag to true.
                calculator.setBefore2014(carEntrySpinner.getSelectedItemPosition() == 0);
                calculator.setMRP(MRP);
                calculator.setNumMohths(numMonths);
                calculator.setEngineCapacity(engineCapacity);
                BigDecimal calculatedTax = calculator.getCalculatedTax();
                resultTax.setText(calculatedTax.toString());
            } else {
                resultTax.setText(getString(R.string.zero));
            }
        }

        /**
         * Parses the engine field the same way getNumMonths parses months: unparsable text becomes
         * 0.
         */
        private int getEngineCapacity() {
            try {
                return Integer.parseInt(((EditText) view.findViewById(R.id.engineEditText)).getText().toString());
            } catch (NumberFormatException ex) {
                return 0;
            }
        }
    }

    /**
     * Maps the chosen position to its type key, swaps the current visualizer and then redraws
     * before calculating, so inputs match the type whose tax is shown.
     */
    private class OnVehicleTypeSelectedSpinner implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String visualizationType = visualizationTypes[position];

            currentVisualizer = getSelectedElementVisualizer(visualizationType);
            // If no visualizer matches the key, nothing is redrawn or calculated.
            if (currentVisualizer != null) {
                currentVisualizer.redrawInterface();
                currentVisualizer.calculateTax();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Toggles the entry date row on each engine text change: 3500 shows it, 2500 hides it.
     */
    private class CarEngineTextWatcher implements TextWatcher {
        private View view;

        CarEngineTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                int engineCapacity = Integer.parseInt(s.toString());
                if (engineCapacity > CAR_ENGINE_CAPACITY_LIMIT)
                    showCarEntryDate(view);
                else
                    hideCarEntryDate(view);
            } catch (NumberFormatException ex) {
                Log.e(TAG, ex.toString());
            }
        }
    }

    /**
     * Caps the month count at 12 by rewriting the field; e.g. typing 15 replaces the text with 12.
     */
    private class OnNumMonthTextChangedWatcher implements TextWatcher {

        private View view;

        OnNumMonthTextChangedWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                int months = Integer.parseInt(s.toString());
                // Values at or below 12, including 0 and negatives, are left untouched;
                // getNumMonths and the visualizers handle them.
                if (months > 12) {
                    EditText monthsView = ((EditText) view.findViewById(R.id.numMonths));
                    monthsView.setText("12");
                }
            } catch (NumberFormatException ex) {
                // Empty or non-numeric text, such as after deleting all digits, is only logged
                // here.
                Log.e(TAG, ex.toString());
            }
        }
    }

    /**
     * Shared by the months and engine fields; ignores the changed text and recalculates from the
     * current inputs of whichever visualizer is selected.
     */
    private class OnEditTextChangedWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            currentVisualizer.calculateTax();
        }
    }

    /**
     * Used for the entry date, truck, bus, boat and motorcycle spinners; any pick recalculates
     * with the current visualizer, even if the spinner belongs to another vehicle type.
     */
    private class OnSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            currentVisualizer.calculateTax();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
