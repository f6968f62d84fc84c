/*
 * Shows the device's position on the map, with its coordinates and address written below. The
 * steps run in order: the map is requested in onCreate, and only once onMapReady supplies it does
 * LocationUtility start looking for the current location, so a captured location finds the map
 * already set. The location is marked and centred, then passed on for reverse geocoding, whose
 * answer is appended to the text. A subclass can override onMapReady to change the map before this
 * chain starts.
 */
package application.master.gpstool.com;

import android.app.Activity;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import application.master.gpstool.com.utils.LocationUtility;
import application.master.gpstool.com.utils.Utility;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * The current location on the map, with its address. TrafficActivity shares it with the traffic
 * layer on.
 */
public class MyLocationActivity extends Activity implements OnMapReadyCallback,
        LocationUtility.OnLocationCaptureListener, LocationUtility.OnGeoCodingListener {
    GoogleMap googleMap;
    TextView infoText;
    LocationUtility locationUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_screen);
        infoText = (TextView) findViewById(R.id.map_txt_info);
        // Placeholder until onLocationCaptured or onLocationCaptureFailed replaces it.
        infoText.setText("Finding your location…");
        ((MapFragment) getFragmentManager().findFragmentById(R.id.map_fragment)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // Created here rather than in onCreate, so no location callback can arrive before
        // googleMap is set.
        locationUtility = new LocationUtility(this);
        locationUtility.setOnLocationCaptureListener(this);
        locationUtility.setOnGeoCodingListener(this);
        locationUtility.getCurrentLocation();
    }

    @Override
    public void onLocationCaptured(Location location) {
        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
        googleMap.addMarker(new MarkerOptions().position(here).title("You are here"));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 15));
        infoText.setText(String.format("%.5f, %.5f", here.latitude, here.longitude));
        // Asks for one address for this location; the answer arrives in onGeoCoded.
        locationUtility.getCurrentLocationAddress(location, 1);
    }

    @Override
    public void onLocationCaptureFailed() {
        infoText.setText("Failed to get current location");
    }

    @Override
    public void onGeoCoded(List<Address> listGeoAddresses) {
        // Appends rather than replaces, so the coordinates written in onLocationCaptured stay
        // above the address.
        infoText.setText(infoText.getText() + "\n" + Utility.showAddress(listGeoAddresses));
    }

    /**
     * A failed address lookup leaves the coordinates shown as they are.
     */
    @Override
    public void onGeoCodingFailed() {
    }
}
