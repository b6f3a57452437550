/*
 * Stand-in for Google Maps v2's Marker (a renderer that no registry here serves): a marker the
 * app put on the map, until it removes it.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private boolean visible = true;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * This only sets visible to false; in the library, remove takes the marker off the map.
     */
    public void remove() {
        visible = false;
    }
}
