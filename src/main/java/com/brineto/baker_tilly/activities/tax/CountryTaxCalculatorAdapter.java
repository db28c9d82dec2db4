/*
 * Feeds a ViewPager with the three tax pages of one country. The page classes come from an
 * ICountry at construction, and the pager gets a fresh fragment of the matching class whenever it
 * asks for a position.
 */
package com.brineto.baker_tilly.activities.tax;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brineto.baker_tilly.util.countries.ICountry;

/**
 * The three tax pages of one country, in tab order: income, vehicle, property.
 */
abstract class CountryTaxCalculatorAdapter extends FragmentStatePagerAdapter {
    /**
     * Fragment classes by tab position, fixed once the constructor has run.
     */
    private final Class[] pages;

    CountryTaxCalculatorAdapter(FragmentManager fragmentManager, ICountry country) {
        super(fragmentManager);
        pages = new Class[]{country.getIncomeTaxActivity(), country.getVehicleTaxActivity(),
                country.getImmovablePropertyTaxActivity()};
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // newInstance needs a public no-argument constructor; a class that cannot be built
            // that way ends in IllegalStateException rather than an empty tab.
            return (Fragment) pages[position].newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}
