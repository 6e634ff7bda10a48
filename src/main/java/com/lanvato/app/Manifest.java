/*
 * Holds the package's C2D_MESSAGE permission name as a constant for code that refers to it.
 */
package com.lanvato.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lanvato.app.permission.C2D_MESSAGE";
    }
}
