/*
 * A checked exception, unlike the others here, so callers must catch it or declare it.
 */
package com.brineto.baker_tilly.exceptions;

public class CountryNotSelectedException extends Exception {
    public CountryNotSelectedException(String detailMessage) {
        super(detailMessage);
    }
}
