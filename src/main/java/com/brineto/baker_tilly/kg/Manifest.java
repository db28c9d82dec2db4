/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.brineto.baker_tilly.kg;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.brineto.baker_tilly.kg.permission.C2D_MESSAGE";
    }
}
