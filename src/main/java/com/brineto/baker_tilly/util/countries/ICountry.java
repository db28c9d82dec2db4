/*
 * Describes one supported country. It gives the flag drawable, the list index, the code matched
 * against the stored preference, the tax screen classes, and relative server paths for
 * notifications, news, business info and the about page.
 */
package com.brineto.baker_tilly.util.countries;

public interface ICountry {

    int getFlagSmall();

    int getIndex();

    String getCODE();

    Class getIncomeTaxActivity();

    Class getImmovablePropertyTaxActivity();

    Class getVehicleTaxActivity();

    String getNotificationsLink();

    String getNewsLink();

    String getDoingBusinessLink();

    String getAboutCompanyLink();

}
