/*
 * Unchecked, but it extends RuntimeException directly rather than ImmovablePropertyException.
 */
package com.brineto.baker_tilly.exceptions;

public class NumMonthsNotSetException extends RuntimeException {
    public NumMonthsNotSetException(String detailMessage) {
        super(detailMessage);
    }
}
