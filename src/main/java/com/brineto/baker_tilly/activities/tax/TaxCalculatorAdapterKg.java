/*
 * Tax pager adapter for Kyrgyzstan: hands a KyrgyzRepublic to CountryTaxCalculatorAdapter, which
 * builds the three pages from it.
 */
package com.brineto.baker_tilly.activities.tax;

import android.support.v4.app.FragmentManager;

import com.brineto.baker_tilly.util.countries.KyrgyzRepublic;

public class TaxCalculatorAdapterKg extends CountryTaxCalculatorAdapter {

    public TaxCalculatorAdapterKg(FragmentManager fragmentManager) {
        super(fragmentManager, new KyrgyzRepublic());
    }
}
