// Stand-in for the device's proximity alerts under Robolectric (the host), whose LocationManager
// keeps none: each alert sends its PendingIntent with KEY_PROXIMITY_ENTERING true when a new
// location comes inside its radius and false when one leaves it. Not part of the app.
package localserver;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

@Implements(LocationManager.class)
public class ProximityLocationManager extends ShadowLocationManager {

    /**
     * inside records which side of the circle the last simulated location was on. It starts false,
     * so a first location inside sends an entering intent and a first location outside sends
     * nothing.
     */
    private static class Alert {
        double latitude, longitude;
        float radius;
        long expiresAt;
        PendingIntent intent;
        boolean inside;
    }

    private final List<Alert> alerts = new ArrayList<>();

    @Implementation
    protected void addProximityAlert(double latitude, double longitude, float radius, long expiration, PendingIntent intent) {
        // Adding with an equal PendingIntent replaces the old alert, and the replacement starts
        // again with inside set to false.
        removeProximityAlert(intent);
        Alert alert = new Alert();
        alert.latitude = latitude;
        alert.longitude = longitude;
        alert.radius = radius;
        // An expiration of -1 never ends; any other value counts milliseconds from now on the
        // elapsed-realtime clock, so 60000 ends the alert one minute after it is added.
        alert.expiresAt = expiration == -1 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + expiration;
        alert.intent = intent;
        alerts.add(alert);
    }

    @Implementation
    protected void removeProximityAlert(PendingIntent intent) {
        // Walks backwards so a removal does not shift the indices still to be visited; every alert
        // with an equal intent is removed.
        for (int i = alerts.size() - 1; i >= 0; i--) {
            if (alerts.get(i).intent.equals(intent)) alerts.remove(i);
        }
    }

    @Override
    public void simulateLocation(String provider, Location... locations) {
        // The shadow's own handling runs first; after that, each location is checked against the
        // alerts in order.
        super.simulateLocation(provider, locations);
        float[] metres = new float[1];
        for (Location location : locations) {
            // Iterates over a copy because expired and cancelled alerts are removed from the list
            // inside the loop.
            for (Alert alert : new ArrayList<>(alerts)) {
                if (SystemClock.elapsedRealtime() > alert.expiresAt) {
                    alerts.remove(alert);
                    continue;
                }
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), alert.latitude, alert.longitude, metres);
                // A point exactly on the radius counts as inside.
                boolean inside = metres[0] <= alert.radius;
                // Only crossings send anything: consecutive locations on the same side stay
                // silent.
                if (inside == alert.inside) continue;
                alert.inside = inside;
                try {
                    alert.intent.send(RuntimeEnvironment.getApplication(), 0,
                            new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, inside));
                } catch (PendingIntent.CanceledException e) {
                    // A cancelled PendingIntent can no longer be sent, so its alert is dropped.
                    alerts.remove(alert);
                }
            }
        }
    }
}
