/*
 * Turns a typed place name into a position on the map. The text field offers suggestions from
 * PlacesAutoCompleteAdapter, the Go button passes the text to
 * LocationUtility.getLocationFromAddress, and the answer returns through onGeoCoded or
 * onGeoCodingFailed. The map arrives asynchronously in onMapReady and is kept for onGeoCoded to
 * draw on. The search layout also holds a destination field, which is hidden here.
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
import application.master.gpstool.com.utils.Utility;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * Finds a typed place: geocodes it and shows it on the map with its address.
 */
public class AddressFinder extends Activity implements OnMapReadyCallback, LocationUtility.OnGeoCodingListener {
    /**
     * Null until onMapReady delivers the map.
     */
    GoogleMap googleMap;
    AutoCompleteTextView fromText;
    TextView infoText;
    LocationUtility locationUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_search);
        fromText = (AutoCompleteTextView) findViewById(R.id.search_et_from);
        fromText.setAdapter(new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1));
        // The shared search layout has a destination field that only the route screen uses.
        findViewById(R.id.search_et_to).setVisibility(View.GONE);
        infoText = (TextView) findViewById(R.id.search_txt_info);
        locationUtility = new LocationUtility(this);
        locationUtility.setOnGeoCodingListener(this);
        ((MapFragment) getFragmentManager().findFragmentById(R.id.search_map)).getMapAsync(this);
        findViewById(R.id.search_btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String place = fromText.getText().toString().trim();
                // Empty input only shows a prompt; no geocoding request is made.
                if (place.isEmpty()) S.T(AddressFinder.this, "Enter a place");
                else locationUtility.getLocationFromAddress(place);
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
    }

    @Override
    public void onGeoCoded(List<Address> listGeoAddresses) {
        // Only the first result positions the marker, while Utility.showAddress receives the whole
        // list to build the label.
        Address address = listGeoAddresses.get(0);
        LatLng point = new LatLng(address.getLatitude(), address.getLongitude());
        String name = Utility.showAddress(listGeoAddresses);
        // Clearing first leaves exactly one marker per search.
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(point).title(name));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15));
        // Coordinates are printed with five decimals, so 48.858370 appears as 48.85837.
        infoText.setText(name + String.format("\n%.5f, %.5f", point.latitude, point.longitude));
    }

    @Override
    public void onGeoCodingFailed() {
        S.T(this, "Failed to get the location");
    }
}
