/*
 * Tax pager adapter for Tajikistan: hands a RepublicTajikistan to CountryTaxCalculatorAdapter;
 * MainMenuTest recognises the chosen country by this class.
 */
package com.brineto.baker_tilly.activities.tax;

import android.support.v4.app.FragmentManager;

import com.brineto.baker_tilly.util.countries.RepublicTajikistan;

public class TaxCalculatorAdapterTj extends CountryTaxCalculatorAdapter {

    public TaxCalculatorAdapterTj(FragmentManager fragmentManager) {
        super(fragmentManager, new RepublicTajikistan());
    }
}
