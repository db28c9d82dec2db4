/*
 * Sets a flat cost of 4000 whatever the lifetime, then returns the parent's getCost result.
 */
package com.brineto.baker_tilly.calculators.kg.immovableProperty.materials;

import com.brineto.baker_tilly.models.Material;

public class OtherMaterial extends Material{

    @Override
    public int getCost(){

        super.getLifetime();

        super.setCost(4000);

        return super.getCost();

    }
}
