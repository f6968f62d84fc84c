package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Play services maps (not on Maven Central): no tiles are drawn; the map keeps what the app adds so it can be read back. */
public final class PolygonOptions {
    public final List<LatLng> points = new ArrayList<>();

    public PolygonOptions addAll(Iterable<LatLng> all) { for (LatLng p : all) points.add(p); return this; }
    public PolygonOptions strokeColor(int color) { return this; }
    public PolygonOptions fillColor(int color) { return this; }
    public PolygonOptions strokeWidth(float width) { return this; }
}
