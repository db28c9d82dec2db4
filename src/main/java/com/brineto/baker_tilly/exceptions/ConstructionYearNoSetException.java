/*
 * Unchecked ImmovablePropertyException subtype that only carries a message, for a missing
 * construction year.
 */
package com.brineto.baker_tilly.exceptions;

public class ConstructionYearNoSetException extends ImmovablePropertyException {
    public ConstructionYearNoSetException(String detailMessage) {
        super(detailMessage);
    }
}
