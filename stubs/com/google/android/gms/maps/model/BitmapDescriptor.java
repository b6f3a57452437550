/*
 * Stand-in for Google Maps v2's BitmapDescriptor (a renderer that no registry here serves): the
 * app's drawable resource that a marker shows.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
