/*
 * Returns the device language code when it is "ru" or "en", and otherwise the build's
 * DEFAULT_LANGUAGE. For example, a device set to "de" gets the default.
 */
package com.brineto.baker_tilly.util;

import com.brineto.baker_tilly.kg.BuildConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Resolves the current language among the supported ones.
 */
public class LanguageManager {

    private final static List<String> ALLOWED_LANGUAGES = Arrays.asList("ru", "en");

    public static String getCurrentLanguage() {
        String lang = Locale.getDefault().getLanguage();
        if (ALLOWED_LANGUAGES.contains(lang)) {
            return lang;
        }
        else {
            return BuildConfig.DEFAULT_LANGUAGE;
        }
    }
}
