/*
 * Sets a metal cost of 10000 for lifetime up to and including 30, or 8000 above it, then returns
 * the parent's getCost result.
 */
package com.brineto.baker_tilly.calculators.kg.immovableProperty.materials;

import com.brineto.baker_tilly.models.Material;

public class MetalMaterial extends Material {

    @Override
    public int getCost(){

        final int lifetime = super.getLifetime();

        if (lifetime <= 30)
            super.setCost(10000);
        else
            super.setCost(8000);

        return super.getCost();

    }
}
