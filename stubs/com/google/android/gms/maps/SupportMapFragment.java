/*
 * Stand-in for Google Maps v2's SupportMapFragment (a renderer that no registry here serves): a
 * support-v4 Fragment whose view is a plain area of one colour, holding the GoogleMap stand-in.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Never null here, even before onCreateView runs; the library's getMap can return null until then.
 */
public class SupportMapFragment extends Fragment {
    static final int COLOR_MAPA = 0xFFC8E6C9;

    private final GoogleMap map = new GoogleMap(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View area = new View(getActivity());
        area.setBackgroundColor(COLOR_MAPA);
        return area;
    }

    public final GoogleMap getMap() {
        return map;
    }
}
