/*
 * Unchecked ImmovablePropertyException subtype that only carries a message, for a missing area.
 */
package com.brineto.baker_tilly.exceptions;

public class AreaNotSetException extends ImmovablePropertyException {
    public AreaNotSetException(String detailMessage) {
        super(detailMessage);
    }
}
