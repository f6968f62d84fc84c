/*
 * Shows a saved measurement on a Google map, taking its points from static lists on
 * LittlePrincessHelper and drawing them as markers and blue polylines, plus a filled polygon in
 * area mode. onCreate binds views and fonts, checks Google Play services and requests the map.
 * Drawing waits for onMapReady, which configures the map and then calls DrawMap.
 * LittlePrincessHelper.select_function picks which point list is drawn and which result panel is
 * visible. DrawMap sums segment lengths from CalculationByDistance, and Draw_Map adds the polygon
 * and writes the area in hectares. The options menu switches the map type, and the home and back
 * actions finish with a slide animation.
 */
package application.master.gpstool.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class DisplayMapActivity extends AppCompatActivity implements GoogleMap.OnMapClickListener, OnMapReadyCallback {

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only when it
     * still points at this instance, so an older instance's teardown does not unset a newer one.
     */
    public static Activity display_map_activity = null;


    String logTag = "DisplayMapActivity ::";
    GoogleMap map;
    ActionBar actionBar;
    /**
     * These empty lists are replaced in onCreate by the lists held in LittlePrincessHelper; if
     * those are empty, nothing is drawn and the result texts keep their layout defaults.
     */
    ArrayList<LatLng> areaPoints = new ArrayList<LatLng>();
    ArrayList<Polyline> areaPolylines = new ArrayList<Polyline>();
    ArrayList<LatLng> distancePoints = new ArrayList<LatLng>();
    ArrayList<Polyline> distancePolylines = new ArrayList<Polyline>();

    LinearLayout areaLayout, distanceLayout;
    Polygon polygon;

    TextView areaTextView;
    TextView distanceTextView;
    TextView perimeterTextView;
    TextView distanceLabel, areaLabel, perimeterLabel, toolbarTitle;

    String areaText;
    String distanceText;
    String perimeterText;
    /**
     * Rounds to at most four decimals with no trailing zeros and no required integer digit, using
     * the default locale's symbols: 1.23456 gives "1.2346" and 0.5 gives ".5".
     */
    String decimalPattern = "##.####";
    LatLng lastPoint = null;
    LatLng currentPoint = null;
    double lastDistance;
    /**
     * Running total in km, 0 until a second point is processed; Draw_Map reads it mid-loop, so its
     * strings reflect the total up to the current point.
     */
    double distance;
    Typeface fontTypeface;
    SupportMapFragment mapFragment;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_map);
        display_map_activity = this;


        // The font is loaded before setupActionbar because that method applies it to the toolbar
        // title.
        fontTypeface = Typeface.createFromAsset(getAssets(), LittlePrincessHelper.roboto_font_path);

        try {

            setupActionbar();

            // Assignment shares the helper's list objects, so DrawMap reads whatever the earlier
            // screen stored there.
            areaPoints = LittlePrincessHelper.array_area_points;
            areaPolylines = LittlePrincessHelper.array_area_polylines;
            distancePoints = LittlePrincessHelper.array_distance_points;
            distancePolylines = LittlePrincessHelper.array_distance_polylines;

            areaLayout = (LinearLayout) findViewById(R.id.fieldarea_lin_area_display_layout);
            distanceLayout = (LinearLayout) findViewById(R.id.fieldarea_lin_distance_display_layout);

            distanceLabel = (TextView) findViewById(R.id.fieldarea_lbl_distance);
            distanceTextView = (TextView) findViewById(R.id.fieldarea_txt_distance);
            perimeterLabel = (TextView) findViewById(R.id.fieldarea_lbl_perimeter);
            perimeterTextView = (TextView) findViewById(R.id.fieldarea_txt_perimeter);
            areaLabel = (TextView) findViewById(R.id.fieldarea_lbl_area);
            areaTextView = (TextView) findViewById(R.id.fieldarea_txt_area);

            distanceLabel.setTypeface(fontTypeface);
            distanceTextView.setTypeface(fontTypeface);
            perimeterLabel.setTypeface(fontTypeface);
            perimeterTextView.setTypeface(fontTypeface);
            areaLabel.setTypeface(fontTypeface);
            areaTextView.setTypeface(fontTypeface);


            // If Play services are missing or outdated, the error dialog with request code 10 is
            // shown and the map is never requested, so onMapReady and DrawMap never run.
            int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getBaseContext());
            if (errorCode == ConnectionResult.SUCCESS) {
                mapFragment = ((SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.fieldarea_map));
                // Drawing is deferred: getMapAsync calls onMapReady once the map exists, and only
                // then is the map field set.
                mapFragment.getMapAsync(this);
            } else {
                GooglePlayServicesUtil.getErrorDialog(errorCode, this, 10).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMyLocationEnabled(true);
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();

        String provider = lm.getBestProvider(criteria, true);
        if (provider != null)
            lm.getLastKnownLocation(provider);
        if (map == null) {
            LittlePrincessClass.ShowToast(DisplayMapActivity.this, "Sorry! unable to create maps");
            return;
        } else {


            map.getUiSettings().setMyLocationButtonEnabled(true);
            map.setMyLocationEnabled(true);

            UiSettings ut = map.getUiSettings();

            ut.setCompassEnabled(false);
            ut.setRotateGesturesEnabled(false);
            ut.setZoomControlsEnabled(true);

            // Hybrid is the starting map type; the options menu can switch it.
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            map.setOnMapClickListener(this);


            // DrawMap uses map and the bound views, so it runs only here, after both exist.
            DrawMap();

        }
    }


    /**
     * Draws every stored point and sums the segment lengths in km. The running total uses
     * lastPoint, currentPoint and lastDistance, which start at null, null and 0 and are never
     * reset. Both modes share them, so this assumes one call per activity instance. For A, B, C
     * the distance is d(A,B) + d(B,C); the area's perimeter adds the closing edge d(C,A).
     */
    private void DrawMap() {

        int index;
        // 0 = area measurement, 1 = distance measurement
        if (LittlePrincessHelper.select_function == 0) {
            areaLayout.setVisibility(View.VISIBLE);
            distanceLayout.setVisibility(View.INVISIBLE);
            // The result texts are rewritten on every pass, so the last pass leaves the totals for
            // the whole list.
            for (index = 0; index < areaPoints.size(); index++) {
                LatLng point;
                point = areaPoints.get(index);
                MarkerOptions markerOptions = new MarkerOptions().position(point);
                PolylineOptions pOptions = new PolylineOptions();
                pOptions.color(Color.BLUE);
                pOptions.width(7);
                pOptions.addAll(areaPoints);
                map.addPolyline(pOptions);
                map.addMarker(markerOptions);
                map.addPolyline(pOptions);


                // On the first point lastPoint and currentPoint are both null, so no segment is
                // added; each later point adds the segment from the point before it.
                if (lastPoint != null || currentPoint != null) {
                    currentPoint = point;
                    Log.e("New Point ::", String.valueOf(currentPoint));
                    double tempDistance = CalculationByDistance(lastPoint, currentPoint);
                    Log.e("Last Point ::", String.valueOf(lastPoint));
                    distance = lastDistance + tempDistance;
                    Log.e("Distance ::", String.valueOf(distance + " Km"));
                    lastDistance = distance;
                }

                lastPoint = point;
                // A polygon needs three points; with two or fewer, no area is computed and the
                // area text is left unchanged.
                if (areaPoints.size() > 2) {
                    Draw_Map(areaPoints);
                }
                DecimalFormat decimalFormat = new DecimalFormat(decimalPattern);
                // With only one or two points the closing edge is left out, so the perimeter
                // equals the running distance.
                perimeterText = String.valueOf(decimalFormat.format(distance
                        + (areaPoints.size() > 2 ? CalculationByDistance(point, areaPoints.get(0)) : 0)) + " Km");
                perimeterTextView.setText(perimeterText);

            }
        } else if (LittlePrincessHelper.select_function == 1) {
            areaLayout.setVisibility(View.INVISIBLE);
            distanceLayout.setVisibility(View.VISIBLE);
            // Each marker carries a title and a latitude and longitude snippet shown when it is
            // tapped; after the last pass distanceText holds the path length, which is 0 for a
            // single point.
            for (index = 0; index < distancePoints.size(); index++) {
                LatLng point;
                point = distancePoints.get(index);
                MarkerOptions markerOptions = new MarkerOptions();

                markerOptions.position(point);
                markerOptions.title("Position");
                markerOptions.snippet("Latitude:" + point.latitude
                        + ",Longitude:" + point.longitude);

                if (lastPoint != null || currentPoint != null) {
                    currentPoint = point;
                    double tempDistance = CalculationByDistance(lastPoint, currentPoint);
                    distance = lastDistance + tempDistance;
                    Log.e("Distance ::", String.valueOf(distance));
                    lastDistance = distance;

                }
                lastPoint = point;
                PolylineOptions pOptions = new PolylineOptions();
                pOptions.color(Color.BLUE);
                pOptions.width(7);
                pOptions.addAll(distancePoints);
                map.addPolyline(pOptions);
                map.addMarker(markerOptions);
                DecimalFormat decimalFormat = new DecimalFormat(decimalPattern);
                distanceText = String.valueOf(decimalFormat.format(distance) + " Km");
                distanceTextView.setText(distanceText);

            }
        }
    }

    /**
     * Installs the toolbar as the action bar, hides the built-in title in favour of the custom
     * title view and shows the up arrow, which onOptionsItemSelected handles as android.R.id.home.
     */
    private void setupActionbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(fontTypeface);
        toolbarTitle.setText("Saved Map");
        this.setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Adds a blue-outlined cyan polygon over the given points and writes its area in hectares to
     * the area view. Only the area view is set here; the caller writes the perimeter view right
     * after this returns.
     */
    public void Draw_Map(ArrayList<LatLng> points) {

        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(points);
        polygonOptions.strokeColor(Color.BLUE);
        polygonOptions.fillColor(Color.CYAN);
        polygonOptions.strokeWidth(7);
        // The field keeps only the most recently added polygon, and its points feed the area
        // computation.
        polygon = map.addPolygon(polygonOptions);

        // square metres to hectares
        double area = SphericalUtil.computeArea(polygon.getPoints())
                * 0.0001;

        String roundDecimalDistance = new DecimalFormat(decimalPattern).format(distance);
        // Plain digits, never an exponent: 1.0E-5 gives "0.00001".
        String str = new DecimalFormat("0.0################", DecimalFormatSymbols.getInstance(Locale.US)).format(area);
        // Locale.US fixes '.' as the separator, and the pattern always writes at least one
        // fraction digit, so the split always yields two parts.
        String[] value = str.split("\\.");
        // The area is truncated, not rounded, to at most four decimals: 2.34567891 gives "2.3456".
        String areaValue = value[0] + "." + (value[1].length() > 4 ? value[1].substring(0, 4) : value[1]);
        String roundDecimalDistance2 = new DecimalFormat(decimalPattern).format(distance);
        perimeterText = String.valueOf(roundDecimalDistance + " Km");
        areaText = String.valueOf(areaValue + " ha");
        distanceText = String.valueOf(roundDecimalDistance2 + " Km");
        Log.e("Final Distance ::", distanceText);
        Log.e("Final Perimeter ::", perimeterText);
        Log.e("Final Area ", areaText);
        areaTextView.setText(areaText);
    }

    // Haversine distance in km
    public double CalculationByDistance(LatLng StartP, LatLng EndP) {
        double lat1 = StartP.latitude;
        double lat2 = EndP.latitude;
        double lon1 = StartP.longitude;
        double lon2 = EndP.longitude;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // c is the central angle in radians; multiplying it by the mean Earth radius of 6371 km
        // gives the arc length.
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = 6371 * c;
        double km = valueResult / 1;
        DecimalFormat newFormat = new DecimalFormat("####");
        int kmInDec = Integer.valueOf(newFormat.format(km));
        double meter = valueResult % 1000;
        int meterInDec = Integer.valueOf(newFormat.format(meter));
        Log.i("Radius Value", "" + valueResult + "   KM  " + kmInDec
                + " Meter   " + meterInDec);
        // Returns the unrounded value in km: two points one degree of latitude apart on the same
        // meridian give about 111.19.
        return valueResult;
    }

    /**
     * Taps on the map reach this handler through the listener set in onMapReady but do nothing, so
     * the saved points cannot be changed here.
     */
    @Override
    public void onMapClick(LatLng point) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.save_map_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {

            case android.R.id.home:

                BackScreen();

                return true;

            // The map-type items check map because the menu can be used before onMapReady has set
            // it.
            case R.id.savemap_action_normal:

                if (map != null)
                    this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                return true;

            case R.id.savemap_action_satellite:

                if (map != null)
                    this.map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                return true;

            case R.id.savemap_action_hybrid:

                if (map != null)
                    this.map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        BackScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (display_map_activity == this)
            display_map_activity = null;
    }

    /**
     * overridePendingTransition must follow finish directly; the left-in, right-out slide reverses
     * the right-in, left-out slide this app uses when opening screens.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

}
