/*
 * Sets up a three-tab tax calculator screen whose pages come from an adapter chosen by the user's
 * selected country. Tab taps and page swipes are each wired to update the other, so both always
 * show the same position.
 */
package com.brineto.baker_tilly.activities.tax;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.brineto.baker_tilly.activities.BaseActivity;
import com.brineto.baker_tilly.exceptions.CountryNotSelectedException;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.util.UserPreferences;
import com.brineto.baker_tilly.util.countries.ICountry;
import com.brineto.baker_tilly.util.countries.KyrgyzRepublic;
import com.brineto.baker_tilly.util.countries.RepublicKazakhstan;

public class TaxCalculatorsActivity extends BaseActivity {

    public static final String TAG = "TaxCalculatorsActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_calculator);

        FragmentStatePagerAdapter adapter;

        try {
            ICountry selectedCountry = UserPreferences.getCurrentCountry(this);
            // Matching is by exact class, so a subclass of either country would fall through to
            // the last branch.
            if (selectedCountry.getClass() == KyrgyzRepublic.class)
                adapter = new TaxCalculatorAdapterKg(getSupportFragmentManager());
            else if (selectedCountry.getClass() == RepublicKazakhstan.class) {
                adapter = new TaxCalculatorAdapterKz(getSupportFragmentManager());
            } else {
                // Any selected country other than these two gets the Tj adapter.
                adapter = new TaxCalculatorAdapterTj(getSupportFragmentManager());
            }
        } catch (CountryNotSelectedException e) {
            // With no country selected, the Kg calculators are shown.
            adapter = new TaxCalculatorAdapterKg(getSupportFragmentManager());
            Log.e(TAG, e.toString());
        }

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

        viewPager.setAdapter(adapter);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // Tabs are added by hand rather than read from the adapter, so their order and count must
        // match the adapter's pages.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.incomeTaxLable)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.vehicleTaxLable)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.immovablePropertyTaxLable)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Swiping the pager moves the tab indicator.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the page index.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
