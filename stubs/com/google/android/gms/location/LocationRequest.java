package com.google.android.gms.location;

/** Stand-in for Google Play services (not on Maven Central). Read by the ReactiveLocationProvider stand-in. */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public long interval;
    public int priority;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) { this.priority = priority; return this; }
    public LocationRequest setInterval(long interval) { this.interval = interval; return this; }
}
