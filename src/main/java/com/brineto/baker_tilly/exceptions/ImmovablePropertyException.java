/*
 * Unchecked base class shared by the area, construction-year and location exceptions.
 */
package com.brineto.baker_tilly.exceptions;

public class ImmovablePropertyException extends RuntimeException {
    public ImmovablePropertyException(String detailMessage) {
        super(detailMessage);
    }
}
