// Stand-in for the device's geocoder under Robolectric (the host): names and coordinates come from
// stubs/localserver/places.txt ("name;latitude;longitude"). A name finds the first place it starts;
// a point finds the nearest place. Not part of the app.
package localserver;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Robolectric routes Geocoder calls to these methods when this class is configured as a shadow for
 * the run.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {

    private static List<Address> places() throws IOException {
        List<Address> places = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs", "localserver", "places.txt"), StandardCharsets.UTF_8)) {
            String[] parts = line.split(";");
            if (parts.length < 3) continue;
            Address address = new Address(Locale.US);
            address.setAddressLine(0, parts[0]);
            address.setLatitude(Double.parseDouble(parts[1]));
            address.setLongitude(Double.parseDouble(parts[2]));
            places.add(address);
        }
        return places;
    }

    @Implementation
    protected static boolean isPresent() {
        // Reports a geocoder as present, so callers that check isPresent go on to make their
        // lookups.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        for (Address place : places()) {
            // A case-insensitive prefix test applied in file order that stops adding at
            // maxResults; for example 'ber' finds 'Berlin', and an empty name matches every place.
            if (found.size() < maxResults && place.getAddressLine(0).toLowerCase(Locale.US).startsWith(name.toLowerCase(Locale.US))) {
                found.add(place);
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        Address nearest = null;
        // Keeps the place with the smallest distance in metres; on a tie the earlier line wins,
        // because the comparison is strict.
        float best = Float.MAX_VALUE;
        float[] metres = new float[1];
        for (Address place : places()) {
            Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), metres);
            if (metres[0] < best) {
                best = metres[0];
                nearest = place;
            }
        }
        List<Address> found = new ArrayList<>();
        // At most one place is returned, however large maxResults is; an empty file or a
        // maxResults of 0 gives an empty list.
        if (nearest != null && maxResults > 0) found.add(nearest);
        return found;
    }
}
