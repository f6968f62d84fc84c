package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Play services maps (not on Maven Central): no tiles are drawn; the map keeps what the app adds so it can be read back. */
public final class PolylineOptions {
    public final List<LatLng> points = new ArrayList<>();

    public PolylineOptions color(int color) { return this; }
    public PolylineOptions width(float width) { return this; }
    public PolylineOptions add(LatLng point) { points.add(point); return this; }
    public PolylineOptions addAll(Iterable<LatLng> all) { for (LatLng p : all) points.add(p); return this; }
}
