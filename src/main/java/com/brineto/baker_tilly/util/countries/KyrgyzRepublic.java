/*
 * The Kyrgyz Republic entry in CountriesList. Each getter returns one of its static constants:
 * code "kg", index 0, the kg tax fragments and server paths ending in "kg/". NotificationService
 * passes getNotificationsLink straight to the REST client, so the paths are relative and end in
 * "/".
 */
package com.brineto.baker_tilly.util.countries;

import com.brineto.baker_tilly.activities.tax.kg.ImmovablePropertyTaxFragment;
import com.brineto.baker_tilly.activities.tax.kg.IncomeTaxFragment;
import com.brineto.baker_tilly.activities.tax.kg.VehicleTaxFragment;
import com.brineto.baker_tilly.kg.R;

public class KyrgyzRepublic implements ICountry {

    public static final int FLAG_SMALL = R.drawable.flag_kg;
    public static final String NOTIFICATIONS_LINK = "announcements/kg/";
    /**
     * Equals this country's position in CountriesList, which adds it first.
     */
    public static final int INDEX = 0;
    /**
     * UserPreferences.getCurrentCountry matches this against the string stored under
     * COUNTRY_FIELD, so changing it makes an existing stored choice look unselected.
     */
    public static final String CODE = "kg";
    public static final String NEWS_LINK = "news/kg/";
    public static final String DOING_BUSINESS_LINK = "doing-business/kg/";
    public static final String ABOUT_COMPANY_LINK = "about/kg/";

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
