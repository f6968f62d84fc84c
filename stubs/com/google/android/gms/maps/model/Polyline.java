package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

/** Stand-in for Google Play services maps (not on Maven Central): no tiles are drawn; the map keeps what the app adds so it can be read back. */
public final class Polyline {
    private final transient GoogleMap map;
    private final List<LatLng> points;

    public Polyline(GoogleMap map, List<LatLng> points) {
        this.map = map;
        this.points = points;
    }

    public List<LatLng> getPoints() { return points; }

    public void remove() {
        if (map != null) map.polylines.remove(this);
    }
}
