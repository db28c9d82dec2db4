package com.brineto.baker_tilly.activities.tax.kz;

/**
 * An interface for custom element representation
 */

public interface ElementVisualizer
{
    /**
     * Each element recalculates, names its type and refreshes its own views.
     */
    void calculateTax();
    String getType();
    void redrawInterface();
}
