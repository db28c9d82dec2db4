/*
 * Picks a cinder block cost from the parent Material's lifetime, stepping down in five tiers as
 * lifetime grows, stores it with setCost and returns the parent's getCost result.
 */
package com.brineto.baker_tilly.calculators.kg.immovableProperty.materials;

import com.brineto.baker_tilly.models.Material;

public class CinderBlockMaterial extends Material {

    @Override
    public int getCost(){

        final int lifetime = super.getLifetime();

        // Lower bounds are inclusive: lifetime 15 gives 7000, 45 or more gives 5000, and negative
        // values land in the first tier.
        if (lifetime < 5)
            super.setCost(9000);
        else if (lifetime >= 5 && lifetime < 15)
            super.setCost(8000);
        else if (lifetime >= 15 && lifetime < 30)
            super.setCost(7000);
        else if (lifetime >= 30 && lifetime < 45)
            super.setCost(6000);
        else
            super.setCost(5000);

        return super.getCost();

    }
}
