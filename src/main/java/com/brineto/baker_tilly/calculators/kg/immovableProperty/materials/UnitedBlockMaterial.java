/*
 * Picks a united block cost from the parent Material's lifetime, stepping down in five tiers as
 * lifetime grows, stores it with setCost and returns the parent's getCost result.
 */
package com.brineto.baker_tilly.calculators.kg.immovableProperty.materials;

import com.brineto.baker_tilly.models.Material;

public class UnitedBlockMaterial extends Material {

    @Override
    public int getCost(){

        final int lifetime = super.getLifetime();

        // Lower bounds are inclusive: lifetime 5 gives 13000, 45 or more gives 10000, and negative
        // values land in the first tier.
        if (lifetime < 5)
            super.setCost(14000);
        else if (lifetime >= 5 && lifetime < 15)
            super.setCost(13000);
        else if (lifetime >= 15 && lifetime < 30)
            super.setCost(12000);
        else if (lifetime >= 30 && lifetime < 45)
            super.setCost(11000);
        else
            super.setCost(10000);

        return super.getCost();

    }
}
