/*
 * Geocodes two typed places one after the other, then draws a line between them and shows the
 * distance. The Go button clears from and geocodes the start; onGeoCoded finds from null, stores
 * the start and geocodes the destination, and the second answer triggers the drawing. Both
 * requests answer through the same listener, so the from field alone tells the two answers apart.
 * The map arrives asynchronously in onMapReady.
 */
package application.master.gpstool.com;

import android.app.Activity;
import android.location.Address;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import application.master.gpstool.com.adapters.PlacesAutoCompleteAdapter;
import application.master.gpstool.com.utils.LocationUtility;
import application.master.gpstool.com.utils.S;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * Geocodes a start and a destination and draws the route between them, with its length.
 */
public class RouteFinder extends Activity implements OnMapReadyCallback, LocationUtility.OnGeoCodingListener {
    GoogleMap googleMap;
    AutoCompleteTextView fromText, toText;
    TextView infoText;
    LocationUtility locationUtility;
    /**
     * Start point of the current search; null means the next geocoding answer is the start.
     */
    LatLng from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_search);
        fromText = (AutoCompleteTextView) findViewById(R.id.search_et_from);
        toText = (AutoCompleteTextView) findViewById(R.id.search_et_to);
        fromText.setAdapter(new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1));
        toText.setAdapter(new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1));
        infoText = (TextView) findViewById(R.id.search_txt_info);
        locationUtility = new LocationUtility(this);
        locationUtility.setOnGeoCodingListener(this);
        ((MapFragment) getFragmentManager().findFragmentById(R.id.search_map)).getMapAsync(this);
        findViewById(R.id.search_btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromText.getText().toString().trim().isEmpty() || toText.getText().toString().trim().isEmpty()) {
                    S.T(RouteFinder.this, "Enter both places");
                    return;
                }
                // Reset on every press, so a new search starts over even if an earlier one stopped
                // after its first answer.
                from = null;
                locationUtility.getLocationFromAddress(fromText.getText().toString().trim());
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
    }

    /** The first answer is the start; it then geocodes the destination and draws the route. */
    @Override
    public void onGeoCoded(List<Address> listGeoAddresses) {
        // Only the first address of each answer is used.
        LatLng point = new LatLng(listGeoAddresses.get(0).getLatitude(), listGeoAddresses.get(0).getLongitude());
        // First answer of a search: keep it as the start and request the destination, whose answer
        // re-enters this method.
        if (from == null) {
            from = point;
            locationUtility.getLocationFromAddress(toText.getText().toString().trim());
            return;
        }
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(from).title(fromText.getText().toString()));
        googleMap.addMarker(new MarkerOptions().position(point).title(toText.getText().toString()));
        // With only two points the line is a single segment between start and destination, not a
        // road route.
        googleMap.addPolyline(new PolylineOptions().add(from).add(point).color(0xff0000ff).width(7));
        // Centres on the start and keeps the current zoom level.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(from));
        float[] metres = new float[1];
        // distanceBetween writes the length in metres into metres[0]; dividing by 1000 shows
        // kilometres, so 12345.6 m appears as 12.35 km.
        android.location.Location.distanceBetween(from.latitude, from.longitude, point.latitude, point.longitude, metres);
        infoText.setText(String.format("Distance: %.2f km", metres[0] / 1000));
    }

    /**
     * A failure in either step only shows a message; the next Go press resets from and starts
     * over.
     */
    @Override
    public void onGeoCodingFailed() {
        S.T(this, "Failed to get the location");
    }
}
