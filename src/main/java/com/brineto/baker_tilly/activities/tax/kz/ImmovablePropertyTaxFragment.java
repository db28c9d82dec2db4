/*
 * Estimates immovable property tax from a value the user types, using a banded table read from a
 * string-array resource. onCreate parses each "bound:tax:percent" entry, in resource order, into
 * the coefficients list. The button handler finds the band for the value and shows the band's
 * fixed tax plus its percent of the excess over its lower bound, rounded by TaxRounding. The table
 * must be loaded before the button is used. It is expected in ascending bound order, because the
 * search stops at the first bound not below the value.
 */
package com.brineto.baker_tilly.activities.tax.kz;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brineto.baker_tilly.activities.BaseFragment;
import com.brineto.baker_tilly.calculators.kz.ImmovableCoefficient;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.util.TaxRounding;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Immovable Property Tax (Налог на имущество)
 */
public class ImmovablePropertyTaxFragment extends BaseFragment
{
    public static final String SCREEN_NAME = "Tax Calculator/Real Estate Tax";
    private String[] coefficientStrings;

    /**
     * Positions of the three colon-separated parts within each resource entry.
     */
    public static final int LOWER_BOUND_COEFFICIENT_INDEX = 0;
    public static final int TAX_COEFFICIENT_INDEX = 1;
    public static final int TAX_PERCENT_INDEX = 2;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_tax_calculator_immovable_property_kz, container, false);
        // Kept final so the click listener can hand this root on; calculateImmovablePropertyTax
        // looks up both its input and result views inside it.
        final View activityView = view;
        View calculateImmovablePropertyTaxButton = view.findViewById(R.id.immovable_property_calculate_btn);
        calculateImmovablePropertyTaxButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                calculateImmovablePropertyTax(activityView);
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        coefficientStrings = getResources().getStringArray(R.array.immovable_property_kz_coefficients);
        initCoefficients();
    }

    private ArrayList<ImmovableCoefficient> coefficients = new ArrayList<>();

    private void initCoefficients(){
        // Each entry needs at least three colon-separated parts that BigDecimal can parse. An
        // entry that fails throws while the fragment is being created.
        for(String pair: coefficientStrings){
            ImmovableCoefficient immovableCoefficient = new ImmovableCoefficient();
            immovableCoefficient.setLowerBound(new BigDecimal(pair.split(":")[LOWER_BOUND_COEFFICIENT_INDEX]));
            immovableCoefficient.setTax(new BigDecimal(pair.split(":")[TAX_COEFFICIENT_INDEX]));
            immovableCoefficient.setPercent(new BigDecimal(pair.split(":")[TAX_PERCENT_INDEX]));
            coefficients.add(immovableCoefficient);
        }

    }

    public void calculateImmovablePropertyTax(View view){
        TextView estimatedValueTV = view.findViewById(R.id.estimatedValue);
        String estimatedValueString = estimatedValueTV.getText().toString();

        BigDecimal estimatedValue;
        try {
            estimatedValue = new BigDecimal(estimatedValueString);
        } catch (NumberFormatException e) {
            // No value yet, or one such as a lone ".", is no property: no tax.
            ((TextView) view.findViewById(R.id.resultTaxAmount)).setText(R.string.zero);
            return;
        }
        ImmovableCoefficient immovableCoefficient, prevImmovableCoefficient;

        boolean breakFromFor = false;
        BigDecimal calculatedTax = new BigDecimal(0);

        // Bands 0:0:0.01 and 1000:10:0.02 give these results. A value of 500 finds bound 1000 and
        // uses band 0: (500 - 0) * 0.01 + 0 = 5. A value of 1000 also uses band 0 and gives 10.
        // A hit uses the band before it, so the search starts at the second bound: a value of 0
        // then finds bound 1000 and uses band 0 as well.
        for(int i = 1; i < coefficients.size(); i++){
            immovableCoefficient = coefficients.get(i);
            // The two compareTo tests together mean the bound is greater than or equal to the
            // value, since BigDecimal.compareTo returns only -1, 0 or 1.
            if(
                    immovableCoefficient.getLowerBound().compareTo(estimatedValue) == 1 ||
                    immovableCoefficient.getLowerBound().compareTo(estimatedValue) == 0
                    ){
                prevImmovableCoefficient = coefficients.get(i - 1);
                calculatedTax = estimatedValue.subtract(prevImmovableCoefficient.getLowerBound());
                calculatedTax = calculatedTax.multiply(prevImmovableCoefficient.getPercent());
                calculatedTax = calculatedTax.add(prevImmovableCoefficient.getTax());

                breakFromFor = true;
                break;
            }
        }
        // No bound reached the value, so the top band applies. With the bands above, 1500 gives
        // (1500 - 1000) * 0.02 + 10 = 20. A table with a single entry always lands here, because
        // the loop starts at index 1.
        if(!breakFromFor){
            ImmovableCoefficient greatestCoef = coefficients.get(coefficients.size() - 1);
            calculatedTax = estimatedValue.subtract(greatestCoef.getLowerBound());
            calculatedTax = calculatedTax.multiply(greatestCoef.getPercent());
            calculatedTax = calculatedTax.add(greatestCoef.getTax());
        }

        TextView resultTextView = view.findViewById(R.id.resultTaxAmount);
        resultTextView.setText(
                TaxRounding.roundWithDecimalPoints(calculatedTax).toString()
        );
    }
}
