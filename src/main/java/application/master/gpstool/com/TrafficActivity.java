package application.master.gpstool.com;

import com.google.android.gms.maps.GoogleMap;

/**
 * The map at the current location with the traffic layer on.
 */
public class TrafficActivity extends MyLocationActivity {
    @Override
    public void onMapReady(GoogleMap map) {
        map.setTrafficEnabled(true);
        super.onMapReady(map);
    }
}
