/*
 * The Kazakhstan entry in CountriesList. Each getter returns one of its static constants: code
 * "kz", index 2, the kz tax fragments and relative server paths ending in "kz/".
 */
package com.brineto.baker_tilly.util.countries;

import com.brineto.baker_tilly.activities.tax.kz.ImmovablePropertyTaxFragment;
import com.brineto.baker_tilly.activities.tax.kz.IncomeTaxFragment;
import com.brineto.baker_tilly.activities.tax.kz.VehicleTaxFragment;
import com.brineto.baker_tilly.kg.R;

public class RepublicKazakhstan implements ICountry {

    public static final int FLAG_SMALL = R.drawable.flag_kz;
    public static final String NOTIFICATIONS_LINK = "announcements/kz/";
    /**
     * Equals this country's position in CountriesList, which adds it third.
     */
    public static final int INDEX = 2;
    /**
     * This value must equal the string stored under COUNTRY_FIELD for
     * UserPreferences.getCurrentCountry to select Kazakhstan.
     */
    public static final String CODE = "kz";
    public static final String NEWS_LINK = "news/kz/";
    public static final String DOING_BUSINESS_LINK = "doing-business/kz/";
    public static final String ABOUT_COMPANY_LINK = "about/kz/";
    /**
     * Unlike the other paths, these two carry no country segment and are not part of ICountry, so
     * they are reached only as static constants.
     */
    public static final String MRP_LINK = "MRP/";
    public static final String MZP_LINK = "MZP/";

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
        return NOTIFICATIONS_LINK;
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
