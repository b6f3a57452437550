/*
 * Holds two custom permission names as constants, each the app package plus a permission suffix.
 */
package com.cynelix.tuconductorelegidoaguila;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.cynelix.tuconductorelegidoaguila.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.cynelix.tuconductorelegidoaguila.permission.MAPS_RECEIVE";
    }
}
