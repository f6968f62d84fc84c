/*
 * Lets the user pick a point on a map and returns it to the calling screen. Once the map is ready,
 * a LocationUtility is created to capture the device's position and zoom the camera there. Each
 * map tap leaves a single marker and starts a reverse geocode, and the result becomes the marker's
 * title. Tapping the info window puts a LocationDetails object with the marker's coordinates and
 * address into the result under "locationdetails" and finishes the activity, but only after a
 * device fix has been captured.
 */
package application.master.gpstool.com;

import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import application.master.gpstool.com.sqlite.LocationDetails;
import application.master.gpstool.com.utils.LocationUtility;
import application.master.gpstool.com.utils.S;
import application.master.gpstool.com.utils.Utility;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class MapSelectorActivity extends AppCompatActivity implements LocationUtility.OnGeoCodingListener,LocationUtility.OnLocationCaptureListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMapClickListener {
	private LocationUtility lUtil;
	/**
	 * Cleared on each map tap and filled in when that tap's geocode result arrives.
	 */
	private  String addressName="";
	GoogleMap googleMap;
	Marker selectedMarker;
	/**
	 * Stays null until onLocationCaptured runs, and is set back to null if capture fails.
	 */
	private  Location place_location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_map_selector);

			initializer();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void initializer(){
		MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapSelector);
		mapFragment.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				MapSelectorActivity.this.googleMap = googleMap;
				MapSelectorActivity.this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				MapSelectorActivity.this.googleMap.setOnMapClickListener(MapSelectorActivity.this);
				MapSelectorActivity.this.googleMap.setOnInfoWindowClickListener(MapSelectorActivity.this);
				// Shows the blue my-location dot, which needs a granted location permission.
				MapSelectorActivity.this.googleMap.setMyLocationEnabled(true);
				lUtil = new LocationUtility(MapSelectorActivity.this);
				lUtil.getCurrentLocation();
				lUtil.setOnLocationCaptureListener(MapSelectorActivity.this);
				lUtil.setOnGeoCodingListener(MapSelectorActivity.this);
			}
		});
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// place_location is the device's captured fix, not the tapped point. It only gates the
		// result, whose coordinates come from the marker. addressName stays empty until the tapped
		// point's geocode arrives.
		if(place_location!=null){
			LocationDetails details=new LocationDetails(addressName,marker.getPosition().latitude,marker.getPosition().longitude);
			Intent intent = new Intent();
			// The caller receives the chosen place through this extra in onActivityResult.
			intent.putExtra("locationdetails",details);
			setResult(RESULT_OK,intent);
			finish();
		}
		else {
			S.T(getApplicationContext(),"Failed to get current location");
		}
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Clearing the map removes the previous marker, so only one candidate place is shown at a
		// time.
		googleMap.clear();
		MarkerOptions markerOptions=new MarkerOptions();
		markerOptions.position(new LatLng(latLng.latitude,latLng.longitude));
		markerOptions.title("Click to set this place");
		selectedMarker= googleMap.addMarker(markerOptions);
		googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
		Location location=new Location("Marker location");
		location.setLatitude(latLng.latitude);
		location.setLongitude(latLng.longitude);
		// Reset so that the address from an earlier tap cannot be returned with this tap's
		// coordinates.
		addressName="";
		lUtil.getCurrentLocationAddress(location,1);
	}

	@Override
	public void onGeoCoded(List<Address> listGeoAddresses) {
		// Ignores geocode results that arrive before any marker has been placed.
		if(selectedMarker!=null){
			addressName= Utility.showAddress(listGeoAddresses);
			selectedMarker.setTitle("Click here: "+addressName);
			selectedMarker.showInfoWindow();
		}
	}

	@Override
	public void onGeoCodingFailed() {
		S.T(getApplicationContext(),"Failed to get the location");
	}

	@Override
	public void onLocationCaptureFailed() {
		place_location=null;
	}

	@Override
	public void onLocationCaptured(Location location) {
		place_location=location;
		// Zooms to level 15 around the device fix, which lets the user see nearby streets before
		// tapping.
		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
				location.getLongitude()), 15));
	}
}
