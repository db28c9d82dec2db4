/*
 * Declares postProcess, which handlers call once their data is settled.
 */
package com.brineto.baker_tilly.util.response_handlers;

public interface IBakerTillyResponseHander {
    void postProcess();
}
