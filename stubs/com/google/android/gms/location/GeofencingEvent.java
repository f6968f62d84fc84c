package com.google.android.gms.location;

import android.content.Intent;
import android.location.LocationManager;

/**
 * Stand-in for Google Play services (not on Maven Central). Reads a platform proximity alert intent: entering is transition 1, leaving is 2, and an
 * intent that carries no alert gives -1.
 */
public final class GeofencingEvent {
    private final int transition;

    private GeofencingEvent(int transition) {
        this.transition = transition;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (!intent.hasExtra(LocationManager.KEY_PROXIMITY_ENTERING)) return new GeofencingEvent(-1);
        return new GeofencingEvent(intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false) ? 1 : 2);
    }

    public int getGeofenceTransition() {
        return transition;
    }
}
