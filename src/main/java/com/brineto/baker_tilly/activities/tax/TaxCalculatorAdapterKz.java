/*
 * Tax pager adapter for Kazakhstan: hands a RepublicKazakhstan to CountryTaxCalculatorAdapter,
 * which builds the three pages from it.
 */
package com.brineto.baker_tilly.activities.tax;

import android.support.v4.app.FragmentManager;

import com.brineto.baker_tilly.util.countries.RepublicKazakhstan;

public class TaxCalculatorAdapterKz extends CountryTaxCalculatorAdapter {

    public TaxCalculatorAdapterKz(FragmentManager fragmentManager) {
        super(fragmentManager, new RepublicKazakhstan());
    }
}
