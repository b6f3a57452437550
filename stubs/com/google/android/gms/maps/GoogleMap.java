/*
 * Stand-in for Google Maps v2's GoogleMap (a renderer that no registry here serves). It keeps what
 * the app hands it and gives it back through the real API's getters; being the host, it also lets
 * a run play the user: a tap on the map and a press of the my-location button.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final SupportMapFragment fragment;
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private CameraPosition camera;
    private OnMapClickListener onMapClickListener;
    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Only records the flag. The library throws SecurityException when location permission is
     * missing.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Stores target and zoom unclamped. Before this call getCameraPosition gives null, unlike the
     * library.
     */
    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, update.zoom);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * The map neither keeps nor draws the marker.
     */
    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClickListener = listener;
    }

    /** Calls back with a plain bitmap of the map's colour, the size of the map's view. */
    public void snapshot(SnapshotReadyCallback callback) {
        View area = fragment.getView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, area.getWidth()), Math.max(1, area.getHeight()),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(SupportMapFragment.COLOR_MAPA);
        // Calls back before snapshot returns; the library calls back later.
        callback.onSnapshotReady(bitmap);
    }

    /** The user taps the map at point. */
    public void performMapClick(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    /** The user presses the my-location button; true when the app consumed the press. */
    public boolean performMyLocationButtonClick() {
        return onMyLocationButtonClickListener != null
                && onMyLocationButtonClickListener.onMyLocationButtonClick();
    }
}
