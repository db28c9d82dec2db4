/*
 * The Tajikistan entry in CountriesList. Each getter returns one of its static constants: code
 * "tj", index 1, the tj tax fragments and relative server paths ending in "tj/".
 */
package com.brineto.baker_tilly.util.countries;

import com.brineto.baker_tilly.activities.tax.tj.ImmovablePropertyTaxFragment;
import com.brineto.baker_tilly.activities.tax.tj.IncomeTaxFragment;
import com.brineto.baker_tilly.activities.tax.tj.VehicleTaxFragment;
import com.brineto.baker_tilly.kg.R;

public class RepublicTajikistan implements ICountry {

    public static final int FLAG_SMALL = R.drawable.flag_tj;
    /**
     * Named NOTIFICATIONS_URL here, but it is returned through getNotificationsLink just like
     * NOTIFICATIONS_LINK in the other countries.
     */
    public static final String NOTIFICATIONS_URL = "announcements/tj/";
    /**
     * Equals this country's position in CountriesList, which adds it second, after the Kyrgyz
     * Republic.
     */
    public static final int INDEX = 1;
    /**
     * This value must equal the string stored under COUNTRY_FIELD for
     * UserPreferences.getCurrentCountry to select Tajikistan.
     */
    public static final String CODE = "tj";
    public static final String NEWS_LINK = "news/tj/";
    public static final String DOING_BUSINESS_LINK = "doing-business/tj/";
    public static final String ABOUT_COMPANY_LINK = "about/tj/";

    @Override
    public int getFlagSmall() {
        return FLAG_SMALL;
    }

    @Override
    public int getIndex() {
        return INDEX;
    }

    @Override
    public String getCODE() {
        return CODE;
    }

    @Override
    public Class getIncomeTaxActivity() {
        return IncomeTaxFragment.class;
    }

    @Override
    public Class getImmovablePropertyTaxActivity() {
        return ImmovablePropertyTaxFragment.class;
    }

    @Override
    public Class getVehicleTaxActivity() {
        return VehicleTaxFragment.class;
    }

    @Override
    public String getNotificationsLink() {
        return NOTIFICATIONS_URL;
    }

    @Override
    public String getNewsLink() {
        return NEWS_LINK;
    }

    @Override
    public String getDoingBusinessLink() {
        return DOING_BUSINESS_LINK;
    }

    @Override
    public String getAboutCompanyLink() {
        return ABOUT_COMPANY_LINK;
    }
}
