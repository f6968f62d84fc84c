/*
 * Runs the app's location work on the platform LocationManager and Geocoder, and reports through
 * four listener interfaces: proximity alerts that deliver a Bundle to GeofenceBroadcastReceiver, a
 * one-off current fix, and forward and reverse geocoding. Platform calls run inline, and geocoding
 * runs on a new thread per call. Each outcome is then posted through mainHandler. The listener
 * fields are read only when that posted Runnable runs, so a listener set just after the call still
 * receives it, and a null listener drops it. To remove a geofence, clearGeofence must get the same
 * geoId that addGeoFences was given, because geofenceIntent keys the PendingIntent on it.
 */
package application.master.gpstool.com.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import application.master.gpstool.com.receiver.GeofenceBroadcastReceiver;
import application.master.gpstool.com.sqlite.LocationDetails;

import java.util.List;

/**
 * Location jobs on the platform LocationManager: geofences as proximity alerts that reach
 * GeofenceBroadcastReceiver, the current fix, and geocoding. Every result reaches its listener on
 * the main thread, after the call returns.
 */
public class LocationUtility {
    private final Context context;
    /**
     * Bound to the main looper whatever thread builds this object, so posts from the geocoding
     * threads also land on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeoFenceAddListener geoFenceAddListener;
    private OnGeoFenceClearListener geoFenceClearListener;
    private OnGeoCodingListener geoCodingListener;
    private OnLocationCaptureListener locationCaptureListener;

    public interface OnGeoFenceAddListener {
        void onGeoFenceAdded(String id);
        void onGeoFenceAddFailed(String id);
    }

    public interface OnGeoFenceClearListener {
        void onGeoFenceCleared(int id, String message);
        void onGeoFenceClearFailed(String message);
    }

    public interface OnGeoCodingListener {
        void onGeoCoded(List<Address> listGeoAddresses);
        void onGeoCodingFailed();
    }

    public interface OnLocationCaptureListener {
        void onLocationCaptured(Location location);
        void onLocationCaptureFailed();
    }

    public LocationUtility(Context context) {
        this.context = context;
    }

    public void setOnGeoFenceAddListener(OnGeoFenceAddListener listener) { geoFenceAddListener = listener; }
    public void setOnGeoFenceClearListener(OnGeoFenceClearListener listener) { geoFenceClearListener = listener; }
    public void setOnGeoCodingListener(OnGeoCodingListener listener) { geoCodingListener = listener; }
    public void setOnLocationCaptureListener(OnLocationCaptureListener listener) { locationCaptureListener = listener; }

    /**
     * Looked up on every call rather than cached.
     */
    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The alert's intent; the same geoId gives the same PendingIntent, which clearGeofence removes. */
    private PendingIntent geofenceIntent(String title, String desc, String geoId, LocationDetails details) {
        // All alert data is nested in one Bundle stored under the single extra "bundle".
        Bundle bundle = new Bundle();
        bundle.putString("geoId", geoId);
        bundle.putString("title", title);
        bundle.putString("description", desc);
        bundle.putSerializable("locationdetails", details);
        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class).putExtra("bundle", bundle);
        // PendingIntent identity compares the request code and the intent, but not its extras.
        // Using geoId.hashCode() as the request code therefore makes the same geoId return the
        // same PendingIntent, and FLAG_UPDATE_CURRENT rewrites its extras with the latest title
        // and details. The PendingIntent is mutable so the platform can add its entering or
        // leaving extra when the alert fires.
        return PendingIntent.getBroadcast(context, geoId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Registers a proximity alert of radius distance metres around the place. The platform alert
     * fires on both entering and leaving, so mode is not passed on.
     */
    public void addGeoFences(String title, String desc, final String geoId, LocationDetails details, float distance, int mode) {
        boolean added;
        try {
            // distance is the radius in metres. An expiration of -1 keeps the alert until it is
            // removed. A SecurityException for a missing location permission is a
            // RuntimeException, so it becomes a failed add.
            manager().addProximityAlert(details.getLatitude(), details.getLongitude(), distance, -1,
                    geofenceIntent(title, desc, geoId, details));
            added = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            added = false;
        }
        // Copied to a final local so the anonymous Runnable can capture it.
        final boolean success = added;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the Runnable runs, not when the call was made.
                if (geoFenceAddListener == null) return;
                if (success) geoFenceAddListener.onGeoFenceAdded(geoId);
                else geoFenceAddListener.onGeoFenceAddFailed(geoId);
            }
        });
    }

    /** Removes the alert that addGeoFences registered for geoId; id is the row handed back. */
    public void clearGeofence(final int id, String title, String desc, LocationDetails details, String geoId) {
        // Staying null means success. Any non-null value is the failure text.
        String failure = null;
        try {
            // Builds an intent equal in request code and target to the one added for this geoId,
            // so the platform matches and removes that alert.
            manager().removeProximityAlert(geofenceIntent(title, desc, geoId, details));
        } catch (RuntimeException e) {
            // String.valueOf turns a null message into "null", so a failure can never look like
            // success.
            failure = String.valueOf(e.getMessage());
        }
        final String error = failure;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (geoFenceClearListener == null) return;
                // id is handed back unchanged so the caller can tell which row was cleared.
                if (error == null) geoFenceClearListener.onGeoFenceCleared(id, "Geofence cleared");
                else geoFenceClearListener.onGeoFenceClearFailed(error);
            }
        });
    }

    /** Reports the last known fix, or waits for the next GPS fix when there is none. */
    public void getCurrentLocation() {
        // Tries GPS's last fix, then the network provider's. Only when both are null does it wait
        // for one fresh GPS fix. If that fix never comes, the listener is never called.
        final LocationManager manager = manager();
        try {
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                deliverLocation(last);
                return;
            }
            // The single update is delivered on the main looper, and deliverLocation then posts
            // again, so the listener still runs after this call has returned.
            manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, new LocationListener() {
                @Override public void onLocationChanged(Location location) { deliverLocation(location); }
                @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
                @Override public void onProviderEnabled(String provider) { }
                @Override public void onProviderDisabled(String provider) { }
            }, Looper.getMainLooper());
        } catch (RuntimeException e) {
            // A missing permission or an unknown provider ends as onLocationCaptureFailed, through
            // the same null path.
            deliverLocation(null);
        }
    }

    /**
     * A null location is how every failure is reported.
     */
    private void deliverLocation(final Location location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (locationCaptureListener == null) return;
                if (location != null) locationCaptureListener.onLocationCaptured(location);
                else locationCaptureListener.onLocationCaptureFailed();
            }
        });
    }

    /** Reverse geocodes the location off the main thread; no address counts as a failure. */
    public void getCurrentLocationAddress(final Location location, final int maxResults) {
        // Runs on its own thread because Geocoder lookups can block on the network. A null
        // location throws inside the try, so it also ends as a failure rather than a crash.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> found = null;
                try {
                    found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), maxResults);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An exception leaves found null, and a lookup with no match gives an empty list.
                // deliverAddresses treats both as onGeoCodingFailed.
                deliverAddresses(found);
            }
        }).start();
    }

    /** Geocodes a place name off the main thread; no address counts as a failure. */
    public void getLocationFromAddress(final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> found = null;
                try {
                    // Asks for only the best match. For example, "lis" resolves to Lisbon in the
                    // tests.
                    found = new Geocoder(context).getFromLocationName(name, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliverAddresses(found);
            }
        }).start();
    }

    /**
     * Both geocoding calls report through the one geoCodingListener. Overlapping requests report
     * in the order their threads finish.
     */
    private void deliverAddresses(final List<Address> found) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (geoCodingListener == null) return;
                if (found != null && !found.isEmpty()) geoCodingListener.onGeoCoded(found);
                else geoCodingListener.onGeoCodingFailed();
            }
        });
    }
}
