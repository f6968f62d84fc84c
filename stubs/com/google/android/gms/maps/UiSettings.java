package com.google.android.gms.maps;

/** Stand-in for Google Play services maps (not on Maven Central): no tiles are drawn; the map keeps what the app adds so it can be read back. */
public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) { }
    public void setCompassEnabled(boolean enabled) { }
    public void setRotateGesturesEnabled(boolean enabled) { }
    public void setZoomControlsEnabled(boolean enabled) { }
}
