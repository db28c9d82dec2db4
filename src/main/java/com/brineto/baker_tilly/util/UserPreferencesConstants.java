package com.brineto.baker_tilly.util;

/**
 * Constants for storing and retrieving data from shared preferences.
 */
public class UserPreferencesConstants {

    /**
     * NotificationService reads the same file through this field, so renaming it leaves values
     * already saved unread.
     */
    public static String PREFS_NAME = "BakerTillyPreferenceFile";

    /**
     * Preference key for the selected country code, and also the country field name in
     * announcement JSON.
     */
    public static final String COUNTRY_FIELD = "country";

    public static final String NOTIFICATIONS_INDIVIDUAL = "individualType";

    public static final String NOTIFICATIONS_LEGAL_ENTITY = "legalType";

    // Mzp, Mrp values for Kazakhstan
    public static String KZ_MZP = "MZP";

    public static String KZ_MRP = "MRP";
}
