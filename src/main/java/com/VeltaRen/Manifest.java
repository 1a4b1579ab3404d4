/*
 * Holds the custom C2D_MESSAGE permission name for references from code.
 */
package com.VeltaRen;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.VeltaRen.permission.C2D_MESSAGE";
    }
}
