/*
 * Unchecked ImmovablePropertyException subtype that only carries a message, for a missing
 * location.
 */
package com.brineto.baker_tilly.exceptions;

public class LocationNotSelectedException extends ImmovablePropertyException {
    public LocationNotSelectedException(String detailMessage) {
        super(detailMessage);
    }
}
