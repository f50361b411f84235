/*
 * Holds the C2D_MESSAGE permission name for this package as a constant.
 */
package com.lanvonia.first_screen;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lanvonia.first_screen.permission.C2D_MESSAGE";
    }
}
