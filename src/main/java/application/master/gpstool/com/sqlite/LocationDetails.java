/*
 * An immutable place: a display name with its latitude and longitude. It is Serializable so it can
 * ride in a Bundle or Intent extra between screens and into a geofence alert's intent.
 */
package application.master.gpstool.com.sqlite;

import java.io.Serializable;

/**
 * A named place, stored with a geofence and passed between screens.
 */
public class LocationDetails implements Serializable {
    /**
     * May be the empty string: a place picked on the map before its address arrived carries ""
     * here.
     */
    private final String addressName;
    private final double latitude;
    private final double longitude;

    public LocationDetails(String addressName, double latitude, double longitude) {
        this.addressName = addressName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddressName() {
        return addressName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
