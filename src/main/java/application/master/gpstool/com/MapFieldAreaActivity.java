package application.master.gpstool.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import application.master.gpstool.com.sqlite.SqliteSavedMap;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class MapFieldAreaActivity extends AppCompatActivity implements GoogleMap.OnMapClickListener, OnMapReadyCallback  {

    //RELATIVE LAYOUT VARIABLE DECLARATION
    RelativeLayout functionsLayout, undoLayout;

    //LINEAR LAYOUT VARIABLE DECLARATION
    LinearLayout areaDisplayLayout, distanceDisplayLayout;

    //FLOATING MENU VARIABLE DECLARATION
    FloatingActionsMenu fabMenu;

    //FLOATING BUTTON VARIABLE DECLARATION
    FloatingActionButton areaFab, distanceFab;

    //ANIMATION VARIABLE DECLARATION
    Animation showAnimation, hideAnimation;

    //ACTION BAR VARIABLE DECLARATION
    ActionBar actionBar;

    //MENUITEM VARIABLE DECLARATION
    MenuItem discardMenuItem, saveMenuItem;

    //FONT VARIABLE DECLARATION
    Typeface typeface;

    //MAP VARIABLE DECLARATION
    GoogleMap googleMap;

    //MAPFRAGMENT VARIABLE DECLARATION
    SupportMapFragment mapFragment;

    //TEXTVIEW VARIABLE DECLARATION
    TextView toolbarTitle;
    TextView perimeterLabel, areaLabel, perimeterValueText, distanceLabel,distanceValueText, areaValueText;

    //POLYGON VARIABLE DECLARATION
    Polygon areaPolygon;

    //ARRAYLIST VARIABLE DECLARATION
    ArrayList<LatLng> areaPoints = new ArrayList<LatLng>();
    /**
     * Backup lists are scratch space for the undo redraw. They are emptied before each redraw and
     * refilled by DrawAgainAreaPolyLine or DrawAgainDistancePolyLine.
     */
    ArrayList<LatLng> areaPointsBackup = new ArrayList<LatLng>();
    /**
     * These hold the Polyline handles returned by addPolyline, which are needed to take a line off
     * the map later.
     */
    ArrayList<Polyline> areaPolylines = new ArrayList<Polyline>();
    ArrayList<Polyline> areaPolylinesBackup = new ArrayList<Polyline>();
    ArrayList<LatLng> distancePoints = new ArrayList<LatLng>();
    ArrayList<LatLng> distancePointsBackup = new ArrayList<LatLng>();
    ArrayList<Polyline> distancePolylines = new ArrayList<Polyline>();
    ArrayList<Polyline> distancePolylinesBackup = new ArrayList<Polyline>();

    //DISCARD DIALOG VARIABLE DECLARATION
    String discardTitle, discardMessage;
    TextView discardTitleView, discardMessageView;

    //EDITTEXT VARIABLE DECLARATION
    EditText mapNameEditText;

    //BUTTON VARIABLE DECLARATION
    Button discardYesButton, discardNoButton, mapNameYesButton, mapNameNoButton;

    //DIALOG VARIABLE DECLARATION
    Dialog mapNameDialog, undoDialog, clearDrawDialog, saveInfoDialog, discardDialog;

    //STRING VARIABLE DECLARATION
    String distanceText, perimeterText, areaText;
    String undoTitle, undoMessage;
    TextView undoTitleView, undoMessageView;
    String enteredName;

    //BUTTON VARIABLE DECLARATION
    Button undoYesButton, undoNoButton;

    //DIALOG TEXT AND VIEW VARIABLE DECLARATION
    String mapNameTitle, clearTitle, clearMessage, saveTitle, saveMessage;
    TextView mapNameTitleView, clearTitleView, clearMessageView, saveTitleView, saveMessageView;
    Button saveYesButton, saveNoButton, clearYesButton, clearNoButton;

    //STRING VARIABLE DECLARATION
    String decimalPattern = "##.####";

    //BOOLEAN VARIABLE DECLARATION
    boolean geometryExists, nameExists;

    //SQLITE VARIABLE DECLARATION
    SqliteSavedMap savedMapDb;

    //STRING VARIABLE DECLARATION
    String tag = "MapFieldAreaActivity ::";

    //DECLARATION variable pointsJson as String
    String pointsJson = "";

    //DECLARATION variable mapName as String
    String mapName = "";

    //DECLARATION variable savedPerimeter as String
    String savedPerimeter = "0.0 Km";

    //DECLARATION variable extraData as String
    String extraData = "";

    //DECLARATION variable mapTypeCode as String
    String mapTypeCode = "";

    //DECLARATION variable savedMapType as String
    String savedMapType = "";

    //DECLARATION variable savedArea as String
    String savedArea = "0.0 ha";

    //DECLARATION variable savedDistance as String
    String savedDistance = "0.0 Km";

    //DECLARATION variable hasPoints as boolean
    boolean hasPoints = false;

    //DECLARATION variable isDrawing as boolean
    boolean isDrawing = false;

    //COORDINATES VARIABLE DECLARATION
    LatLng previousPoint = null;

    //DOUBLE VARIABLE DECLARATION
    double totalDistance = 0.0;

    //LATITUDE VARIABLE DECLARATION
    LatLng currentPoint = null;

    //DOUBLE VARIABLE DECLARATION
    double accumulatedDistance = 0.0;

    //DECLARATION variable distanceSelected as boolean
    boolean distanceSelected = false;

    //DECLARATION variable areaSelected as boolean
    boolean areaSelected = false;

    //static activity variable declaration
    public static Activity map_field_area_activity;

    //DRAW MODE: -1 NONE, 0 AREA, 1 DISTANCE
    int drawMode = -1;

    /**
     * Builds views and handlers. After the font load, all setup is in one try block: an exception
     * is printed and the rest of the setup is skipped.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below. The typeface must be loaded before
        // setupActionbar applies it.
        setContentView(R.layout.activity_map_field_area);

        // store map activity in the global variable
        map_field_area_activity = this;

        //FONT NAME ASSIGNED TO THE TYPEFACE
        typeface = Typeface.createFromAsset(getAssets(), LittlePrincessHelper.roboto_font_path);

        //TRY CATCH BLOCK
        try {
            // CALL FUNCTION TO SETUP ACTIONBAR
            setupActionbar();

            // CHECK CONDITION IF GOOGLE PLAY SERVICES NOT AVAILABEL.
            int google_play_service_availability = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
            // Without Play services only the error dialog appears and the map is never requested,
            // so googleMap stays null.
            if (google_play_service_availability != ConnectionResult.SUCCESS)
                GooglePlayServicesUtil.getErrorDialog(google_play_service_availability, this, 10).show();
            else{
                // INITIALIZE MAPFRAGMENT
                mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fieldarea_map));
                // onMapReady runs later on the main thread; until then googleMap is null.
                mapFragment.getMapAsync(this);
            }

            //LOAD ANIMATIONS
            showAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
            hideAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_down);

            //Initialize savedMapDb function
            savedMapDb = new SqliteSavedMap(MapFieldAreaActivity.this);

            //OPEN THE DATABASE FOR WRITING
            savedMapDb.openToWrite();

            //RELATIVE LAYOUT INITIALIZATION
            functionsLayout = (RelativeLayout)findViewById(R.id.fieldarea_functions_layout);
            undoLayout = (RelativeLayout)findViewById(R.id.fieldarea_rel_undo);

            //SETTING LAYOUT VISIBILITY
            undoLayout.setVisibility(View.GONE);

            //LINEAR LAYOUT INITIALIZATION
            areaDisplayLayout = (LinearLayout)findViewById(R.id.fieldarea_lin_area_display_layout);
            distanceDisplayLayout = (LinearLayout)findViewById(R.id.fieldarea_lin_distance_display_layout);

            //TEXTVIEW INITIALIZATION
            distanceLabel = (TextView)findViewById(R.id.fieldarea_lbl_distance);
            distanceValueText = (TextView)findViewById(R.id.fieldarea_txt_distance);
            perimeterLabel = (TextView)findViewById(R.id.fieldarea_lbl_perimeter);
            perimeterValueText = (TextView)findViewById(R.id.fieldarea_txt_perimeter);
            areaLabel = (TextView)findViewById(R.id.fieldarea_lbl_area);
            areaValueText = (TextView)findViewById(R.id.fieldarea_txt_area);

            //SETTING TYPEFACE
            distanceLabel.setTypeface(typeface);
            distanceValueText.setTypeface(typeface);
            perimeterLabel.setTypeface(typeface);
            perimeterValueText.setTypeface(typeface);
            areaLabel.setTypeface(typeface);
            areaValueText.setTypeface(typeface);

            //SETTING LAYOUT VISIBILITY
            functionsLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps their space in the layout.
            areaDisplayLayout.setVisibility(View.INVISIBLE);
            distanceDisplayLayout.setVisibility(View.INVISIBLE);

            //SETTING TEXT TO THE TEXTVIEW
            areaValueText.setText("0.0 H");
            perimeterValueText.setText("0.0 Km");
            distanceValueText.setText("0.0 Km");

            //FLOATING MENU INITIALIZATION
            fabMenu = (FloatingActionsMenu) findViewById(R.id.fieldarea_floating_menu);

            //FLOATING BUTTON INITIALIZATION

            distanceFab = (FloatingActionButton) findViewById(R.id.fieldarea_floating_distance);
            areaFab = (FloatingActionButton) findViewById(R.id.fieldarea_floating_area);

            //FLOATING DISTANCE BUTTON CLICK EVENT
            distanceFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switching from area to distance wipes the map first, so the two modes never
                    // share a drawing. Distance mode does not set isDrawing, and
                    // DrawDistancePolyLine never reads it.
                    distanceSelected = true;

                    //IF CONDITION CHECK
                    if(areaSelected) {
                        clearDrawing();
                        areaSelected = false;
                    }

                    // From here on, map taps go to DrawDistancePolyLine.
                    drawMode = 1;

                    //IF CONDITION CHECK WHETHER discardMenuItem IS NULL
                    if(discardMenuItem != null)
                        discardMenuItem.setVisible(true);

                    //IF CONDITION CHECK WHETHER saveMenuItem IS NULL
                    if(saveMenuItem != null)
                        saveMenuItem.setVisible(true);

                    //SELECTED BUTTON FUNCTIONS
                    functionsLayout.startAnimation(showAnimation);
                    functionsLayout.setVisibility(View.VISIBLE);
                    areaDisplayLayout.setVisibility(View.INVISIBLE);
                    distanceDisplayLayout.setVisibility(View.VISIBLE);
                    undoLayout.startAnimation(showAnimation);
                    undoLayout.setVisibility(View.VISIBLE);
                    fabMenu.collapse();
                }
            });

            //FLOATING AREA BUTTON CLICK EVENT
            areaFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same switch in the other direction. isDrawing must be true here, or
                    // DrawAreaPolyLine ignores every tap.
                    areaSelected = true;
                    if(distanceSelected) {
                        clearDrawing();
                        distanceSelected = false;
                    }
                    isDrawing = true;
                    drawMode = 0;

                    //IF CONDITION CHECK WHETHER discardMenuItem IS NULL
                    if(discardMenuItem != null)
                        discardMenuItem.setVisible(true);

                    //IF CONDITION CHECK WHETHER saveMenuItem IS NULL
                    if(saveMenuItem != null)
                        saveMenuItem.setVisible(true);

                    //SELECTED BUTTON FUNCTIONS
                    functionsLayout.startAnimation(showAnimation);
                    functionsLayout.setVisibility(View.VISIBLE);
                    areaDisplayLayout.setVisibility(View.VISIBLE);
                    distanceDisplayLayout.setVisibility(View.INVISIBLE);
                    undoLayout.startAnimation(showAnimation);
                    undoLayout.setVisibility(View.VISIBLE);
                    fabMenu.collapse();
                }
            });

            //UNDO FLOATING BUTTON CLICK EVENT
            undoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UndoProcess();
                }
            });

        //TRY CATCH BLOCK
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    //SETUP ACTIONBAR FUNCTION
    private void setupActionbar(){
        // The built-in title is hidden; toolbarTitle shows the text in the app font instead.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(typeface);
        toolbarTitle.setText("GPS Field Area");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    //GOOGLE MAPS FUNCTION
    @Override
    public void onMapReady(GoogleMap googleMap) {
        //initialized googleMap
        this.googleMap = googleMap;

        //ENABLE THE MY LOCATION LAYER
        googleMap.setMyLocationEnabled(true);

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // query the last known location of the best enabled provider
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider != null)
            locationManager.getLastKnownLocation(provider);

        //IF CONDITION CHECK
        if(googleMap == null)
            LittlePrincessClass.ShowToast(MapFieldAreaActivity.this, "Sorry! unable to create maps");
        else{
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(false);
            // Rotation gestures and the compass are off, so the map stays north-up.
            googleMap.getUiSettings().setRotateGesturesEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            // Taps reach onMapClick only once this is registered, so nothing can be drawn before
            // the map is ready.
            googleMap.setOnMapClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //START DRAWING
    public void startDrawing(View view){
        // Re-enables area taps; distance taps do not check this flag.
        isDrawing = true;
    }

    //GOOGLEMAP CLICK EVENT TO GET POSITION TO MERGE EVERY LAT LNG POINTS
    @Override
    public void onMapClick(LatLng point) {
        //IF CONDITION CHECK CONDITIONALLY TO DRAW POLYGON IN MAPS
        if(drawMode == 0){
            // With drawMode -1, before a floating button is picked or after clearDrawing, taps are
            // ignored.
            DrawAreaPolyLine(point);
        }else if(drawMode == 1){
            DrawDistancePolyLine(point);
        }
    }

    /**
     * Adds one vertex: a marker, a segment back to the previous vertex and the running perimeter.
     * From the third vertex on, it also adds the polygon and its area.
     */
    private void DrawAreaPolyLine(LatLng point) {
        // check if allowed to draw
        if (isDrawing) {
            // add point to array of points
            areaPoints.add(point);

            // add marker to the new point
            MarkerOptions marker = new MarkerOptions().position(point);
            googleMap.addMarker(marker);

            // line between points
            if (areaPoints.size() > 1) {
                // A segment needs two vertices, so it joins the new point to the one before it.
                PolylineOptions lines = new PolylineOptions()
                        .color(Color.BLUE).width(7);
                lines.add(point);
                lines.add(areaPoints.get(areaPoints.size()-2));

                googleMap.addPolyline(lines);
                areaPolylines.add(googleMap.addPolyline(lines));
            }

            //CHECK CONDITION IF A PREVIOUS POINT EXISTS
            if(previousPoint != null || currentPoint != null) {
                // The first tap only seeds previousPoint. After that, each tap adds the
                // great-circle length of its own segment. Taps A, B, C give total = d(A,B) +
                // d(B,C); the perimeter shown adds the closing edge d(C,A).
                currentPoint = point;
                Log.e("New Point ::", String.valueOf(currentPoint));
                double distance = CalculationByDistance(previousPoint, currentPoint);
                Log.e("Last Point ::", String.valueOf(previousPoint));
                totalDistance = accumulatedDistance + distance;

                //LOG.E ALL THE VARIABLE TO BE USED
                Log.e("Distance ::", String.valueOf(totalDistance + " Km"));
                accumulatedDistance = totalDistance;
            }
            // previousPoint must move after the distance step so the next tap measures from this
            // one. The distance step must also come before Draw_Map, which formats totalDistance
            // into perimeterText and distanceText.
            previousPoint = point;
            //DISTANCE ENDS HERE

            // draw the polygon once there are at least three points
            if(areaPoints.size() > 2)
                Draw_Map(areaPoints);

            //CONVERTING TOTALDISTANCE TO formattedDistance AS WELL AS ASSIGNING THE PATTERN FOR DECIMAL FORMATTING
            String formattedDistance = new DecimalFormat(decimalPattern).format(totalDistance
                    + (areaPoints.size() > 2 ? CalculationByDistance(point, areaPoints.get(0)) : 0));
            //NOW SETTING THE VALUE TO THE RESPECTIVE LALBELS
            perimeterText = String.valueOf(formattedDistance + " Km");
            // The "##.####" pattern keeps at most four fraction digits, rounds half-even and drops
            // trailing zeros, so 1.23456 shows as "1.2346" and 2.5 as "2.5". The decimal separator
            // follows the default locale, so it may print as a comma.
            perimeterValueText.setText(perimeterText);
        }
    }

    /**
     * Adds one distance point. Only drawMode gates this; isDrawing is not checked. Each tap draws
     * a new polyline through all points so far and adds a marker whose snippet holds the raw
     * coordinates.
     */
    private void DrawDistancePolyLine(LatLng point) {
        MarkerOptions marker = new MarkerOptions();
        marker.position(point);
        marker.title("Position");
        marker.snippet("Latitude:"+point.latitude+","+"Longitude:"+point.longitude);

        //CHECK CONDITION IF A PREVIOUS POINT EXISTS
        if(previousPoint != null || currentPoint != null) {
            currentPoint = point;

            double distance = CalculationByDistance(previousPoint, currentPoint);
            totalDistance = accumulatedDistance + distance;

            //LOG.E ALL THE VARIABLE TO BE USED
            Log.e("Distance ::", String.valueOf(totalDistance));
            accumulatedDistance = totalDistance;
        }
        previousPoint = point;
        //DISTANCE ENDS HERE

        //CONSTRUCTION OF POLYLINE WHEREAS MULTIPLE LAT LNG POINTS WITH ITS CUSTOMIZATION
        PolylineOptions lines = new PolylineOptions();

        lines.color(Color.BLUE);
        lines.width(7);
        distancePoints.add(point);
        // The polyline is built from the whole list, not just the last segment.
        lines.addAll(distancePoints);
        googleMap.addPolyline(lines);
        googleMap.addMarker(marker);
        distancePolylines.add(googleMap.addPolyline(lines));

        //CONVERTING TOTALDISTANCE TO formattedDistance AS WELL AS ASSIGNING THE PATTERN FOR DECIMAL FORMATTING
        String formattedDistance = new DecimalFormat(decimalPattern).format(totalDistance);
        //NOW SETTING THE VALUE TO THE RESPECTIVE LALBELS
        distanceText = String.valueOf(formattedDistance + " Km");
        distanceValueText.setText(distanceText);
    }

    /**
     * Adds a polygon over points, which needs at least three to enclose an area, and shows the
     * area in hectares. A square 200 m on a side is 40,000 m²; times 0.0001 that gives 4.0, shown
     * as "4.0 ha".
     */
    public void Draw_Map(ArrayList<LatLng> points){
        //POLYGONOPTIONS VARIABLE DECLARATION
        PolygonOptions polygonOptions = new PolygonOptions();

        //ADDALL ARRAYLIST VARIABLES TO BE POINTED IN GOOGLE MAPS
        polygonOptions.addAll(points);

        //POLYGON OPTIONS STYLING
        polygonOptions.strokeColor(Color.BLUE);
        polygonOptions.fillColor(Color.CYAN);
        polygonOptions.strokeWidth(7);

        //POLYGON AREA DRAWN IN GOOGLEMAPS WITH ITS STYLING
        areaPolygon = googleMap.addPolygon(polygonOptions);

        // Get back the mutable Polygon and compute its area
        double areaValue = SphericalUtil.computeArea(areaPolygon.getPoints());

        //CONVERT AREAVALUE METER^2 TO HECTARES (1 HECTARE = 10000 METER^2)
        double areaInHectares = areaValue * 0.0001;

        //CONVERTING TOTALDISTANCE TO formattedDistance AS WELL AS ASSIGNING THE PATTERN FOR DECIMAL FORMATTING
        String formattedDistance = new DecimalFormat(decimalPattern).format(totalDistance);

        //USING SPLIT FUNCTION, areaStr TO SPLIT/CUT areaInHectares AT THE POSITION OF DECIMAL POINTS AS STRING/CHARACTERS
        String[] areaStr = new DecimalFormat("0.0################", DecimalFormatSymbols.getInstance(Locale.US)).format(areaInHectares).split("\\.");

        //PREFIX AND POSTFIX (IN THE CENTER IS THE DECIMAL POINTS(.))

        //PREFIX IS LOCATED IN POSITION 0
        String prefix = areaStr[0];
        //POSTFIX IS LOCATED IN POSITION 1, TRIMMED TO AT MOST 4 CHARACTERS
        String postfix = areaStr[1].length() > 4 ? areaStr[1].substring(0, 4) : areaStr[1];

        //PREFIX WILL BE AGAIN JOINED BY DECIMAL POINT AND THEN BY POSTFIX (PREFIX.POSTFIX)
        String  formattedArea = prefix + "." + postfix;

        //CONVERTING TOTALDISTANCE TO formattedDistance AS WELL AS ASSIGNING THE PATTERN FOR DECIMAL FORMATTING
        String formattedPerimeter = new DecimalFormat(decimalPattern).format(totalDistance);

        //DISPLAYING ALL THE VALUES TO ITS RESPECTIVE LABELS
        perimeterText = String.valueOf(formattedDistance + " Km");
        // In area mode distanceText is also overwritten with the perimeter, so both strings carry
        // the same total.
        areaText = String.valueOf(formattedArea + " ha");
        distanceText = String.valueOf(formattedPerimeter + " Km");

        Log.e("Final Distance ::", distanceText);
        Log.e("Final Perimeter ::", perimeterText);
        Log.e("Final Area ", areaText);

        // Only the area label is set here; callers set the perimeter label themselves.
        areaValueText.setText(areaText);
    }

    //HAVERSINE DISTANCE BETWEEN TWO POINTS IN KILOMETERS
    public double CalculationByDistance(LatLng StartP, LatLng EndP) {
        // Both points must be non-null. The result is the central angle c times 6371, in
        // kilometres. Points one degree of latitude apart give 6371 × π/180 ≈ 111.19 km.
        int Radius = 6371;// radius of earth in Km
        double lat1 = StartP.latitude;
        double lat2 = EndP.latitude;
        double lon1 = StartP.longitude;
        double lon2 = EndP.longitude;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult= Radius*c;
        double km=valueResult/1;
        DecimalFormat newFormat = new DecimalFormat("####");
        int kmInDec =  Integer.valueOf(newFormat.format(km));
        double meter=valueResult%1000;
        int meterInDec= Integer.valueOf(newFormat.format(meter));
        Log.e("Radius Value", valueResult + "   KM  " + kmInDec  + " Meter   " + meterInDec);
        return Radius * c;
    }

    /**
     * Save and discard stay hidden until a mode is picked. They are only assigned here, which is
     * why the floating-button handlers and clearDrawing null-check them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.map_menu, menu);
        discardMenuItem = menu.findItem(R.id.map_action_discard);
        saveMenuItem = menu.findItem(R.id.map_action_save);
        discardMenuItem.setVisible(false);
        saveMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                BackScreen();
                break;

            case R.id.map_action_normal:
                if (googleMap != null)
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;

            case R.id.map_action_satellite:
                if (googleMap != null)
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;

            case R.id.map_action_hybrid:
                if (googleMap != null)
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;

            case R.id.map_action_discard:
                DeleteProcess();
                break;

            case R.id.map_action_save:
                SaveProcess();
                break;

            case R.id.map_action_saved_all_map:
                openSavedMapList();
                break;

            default:
                break;
        }

        // Handled items still fall through to super, so the return value comes from the base
        // class.
        return super.onOptionsItemSelected(item);
    }

    //OPEN SAVED MAP LIST ACTIVITY FUNCTION
    protected void openSavedMapList() {
        // Any existing list screen is finished first, so only the new one remains.
        if (SavedAllMapListActivity.all_maps_activity != null) {
            SavedAllMapListActivity.all_maps_activity.finish();
        }
        startActivity(new Intent(MapFieldAreaActivity.this, SavedAllMapListActivity.class));
        // This must directly follow startActivity to apply to this transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Saving needs points in the active mode. With no mode or an empty list, only the notice is
     * shown.
     */
    private void SaveProcess() {
        // check which draw has geometry points & save them
        if (drawMode == 0) { // draw area
            if (areaPoints != null && areaPoints.size() > 0)
                SavePolygon();
            else
                SaveInfoDialog();
        } else if (drawMode == 1) { // draw distance
            if (distancePoints != null && distancePoints.size() > 0)
                SavePolygon();
            else
                SaveInfoDialog();
        } else {
            // notice the user
            SaveInfoDialog();
        }
    }

    /**
     * Copies the current geometry and its display strings into the fields that the name dialog's
     * Yes handler writes. mapTypeCode mirrors drawMode: "0" for area, "1" for distance. The
     * duplicate-geometry lookup runs here, before any name is asked for.
     */
    public void SavePolygon() {
        if (drawMode == 0) {
            if (areaPoints != null && areaPoints.size() > 0) {
                // convert points to json
                Gson gson = new Gson();
                // The same JSON string is both stored as pointsJson and used for the duplicate
                // lookup.
                String jsonAreaPoints = gson.toJson(areaPoints);
                Log.e("TAG", "jsonAreaPoints = " + jsonAreaPoints);
                savedMapType = "Area Map";
                pointsJson = jsonAreaPoints;
                extraData = "";
                savedPerimeter = perimeterText;
                savedArea = areaPoints.size() > 2 ? areaText : "0.0 ha";
                savedDistance = "0.0 Km";
                mapTypeCode = "0";
                // check if the points already exist
                geometryExists = savedMapDb.CheckSavedMapDataByLatLng(jsonAreaPoints);
                // call function which will get map name
                EnterMapDetailDialog();
            }
        } else if (drawMode == 1) {
            if (distancePoints != null && distancePoints.size() > 0) {
                // convert points to json
                Gson gson = new Gson();
                String jsonDistancePoints = gson.toJson(distancePoints);
                Log.e("TAG", "jsonDistancePoints = " + jsonDistancePoints);
                savedMapType = "Distance Map";
                pointsJson = jsonDistancePoints;
                extraData = "";
                savedPerimeter = "0.0 Km";
                savedArea = "0.0 ha";
                savedDistance = distanceText;
                mapTypeCode = "1";
                // check if the points already exist
                geometryExists = savedMapDb.CheckSavedMapDataByLatLng(jsonDistancePoints);
                // call function which will get map name
                EnterMapDetailDialog();
            }
        }
    }

    /**
     * Yes inserts a row only when neither the name nor the geometry already exists. Either way,
     * the drawing is then cleared and the dialog closed, so a rejected save still loses the
     * drawing. No only closes the dialog and keeps the drawing.
     */
    private void EnterMapDetailDialog() {
        // dialog initialization
        mapNameDialog = new Dialog(MapFieldAreaActivity.this, R.style.TransparentBackground);
        mapNameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mapNameDialog.setContentView(R.layout.dialog_enter_map_name);

        // buttons assigned to the dialog buttons
        mapNameYesButton = (Button)mapNameDialog.findViewById(R.id.dialog_mapname_btn_yes);
        mapNameNoButton = (Button)mapNameDialog.findViewById(R.id.dialog_mapname_btn_no);
        mapNameTitleView = (TextView)mapNameDialog.findViewById(R.id.dialog_mapname_txt_header);
        mapNameEditText = (EditText) mapNameDialog.findViewById(R.id.dialog_mapname_et_name);

        //SETTING TYPEFACE
        typeface = Typeface.createFromAsset(getAssets(), LittlePrincessHelper.roboto_font_path);
        mapNameYesButton.setTypeface(typeface);
        mapNameNoButton.setTypeface(typeface);
        mapNameTitleView.setTypeface(typeface);

        //TEXT TO BE DISPLAYED IN THE DIALOG TITLEVIEW
        mapNameTitle = "Map Name";
        mapNameTitleView.setText(mapNameTitle);

        //YES BUTTON CLICK EVENT IN THE DIALOG
        mapNameYesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The name is trimmed, and the lookup runs on each Yes press. Nothing here rejects
                // an empty name; it goes through the same existence check.
                enteredName = mapNameEditText.getText().toString().trim();
                nameExists = savedMapDb.CheckSavedMapDataByName(enteredName);
                //IF CONDITION CHECK
                if(drawMode == 0){
                    mapName = enteredName;
                    //IF CONDITION CHECK IF NAME AND/OR GEOMETRY IS AS DUPLICATED
                    if(!nameExists && !geometryExists){
                        savedMapDb.InsertSavedMapData(mapName, savedMapType, pointsJson, extraData,
                                savedPerimeter, savedArea, savedDistance, mapTypeCode);
                        LittlePrincessClass.ShowToast(MapFieldAreaActivity.this, "Data saved successsfully.");
                    }else{
                        LittlePrincessClass.ShowToast(MapFieldAreaActivity.this, "Data already exist with same" +
                                " name or same geometry points.");
                    }
                }else if(drawMode == 1){
                    mapName = enteredName;
                    //IF CONDITION CHECK IF NAME AND/OR GEOMETRY IS AS DUPLICATED
                    if(!nameExists && !geometryExists){
                        savedMapDb.InsertSavedMapData(mapName, savedMapType, pointsJson, extraData,
                                savedPerimeter, savedArea, savedDistance, mapTypeCode);
                        LittlePrincessClass.ShowToast(MapFieldAreaActivity.this, "Data saved successsfully.");
                    }else{
                        LittlePrincessClass.ShowToast(MapFieldAreaActivity.this, "Data already exist with same" +
                                " name or same geometry points.");
                    }
                }
                //CLEARING/DELETING THE POINT DRAW
                clearDrawing();

                //ALL CONDITION IS CHECK THEN DIALOG WILL BE DISMISSED AFTER
                mapNameDialog.dismiss();
            }
        });

        //NO BUTTON CLICK EVENT IN THE DIALOG
        mapNameNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DIALOG DISMISSAL
                mapNameDialog.dismiss();
            }
        });
        mapNameDialog.show();
    }

    //INFO DIALOG WHEN THERE ARE NO GEOMETRY POINTS TO SAVE
    public void SaveInfoDialog(){
        // Reuses the clear-confirm layout with No hidden and Yes relabelled OK, so it acts as a
        // one-button notice.
        saveInfoDialog = new Dialog(MapFieldAreaActivity.this, R.style.TransparentBackground);
        saveInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveInfoDialog.setContentView(R.layout.dialog_conform_clear);
        saveYesButton = (Button) saveInfoDialog.findViewById(R.id.dialog_clear_btn_yes);
        saveNoButton = (Button) saveInfoDialog.findViewById(R.id.dialog_clear_btn_no);
        saveTitleView = (TextView) saveInfoDialog.findViewById(R.id.dialog_clear_txt_header);
        saveMessageView = (TextView) saveInfoDialog.findViewById(R.id.dialog_clear_txt_message);
        typeface = Typeface.createFromAsset(getAssets(), LittlePrincessHelper.roboto_font_path);
        saveYesButton.setTypeface(typeface);
        saveNoButton.setTypeface(typeface);
        saveTitleView.setTypeface(typeface);
        saveMessageView.setTypeface(typeface);

        saveNoButton.setVisibility(View.GONE);
        saveYesButton.setText("OK");
        //TEXT TO BE DISPLAYED IN THE DIALOG TITLEVIEW AND MESSAGEVIEW
        saveTitle = "Save";
        saveMessage = "There is no points of geometry for save.";
        saveTitleView.setText(saveTitle);
        saveMessageView.setText(saveMessage);

        //YES BUTTON EVENT
        saveYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //DIALOG DISMISS EVENT
                saveInfoDialog.dismiss();
            }
        });
        saveInfoDialog.show();
    }

    /**
     * Asks for confirmation only when the active mode has points. With no mode or no points, it
     * shows the notice instead.
     */
    private void DeleteProcess() {
        // check which draw has geometry points & clear them
        if (drawMode == 0) { // draw area
            if (areaPoints != null && areaPoints.size() > 0)
                ConformClearDrawDialog();
            else
                DiscardInfoDialog();
        } else if (drawMode == 1) { // draw distance
            if (distancePoints != null && distancePoints.size() > 0)
                ConformClearDrawDialog();
            else
                DiscardInfoDialog();
        } else {
            // notice the user
            DiscardInfoDialog();
        }
    }

    /**
     * Removes the latest point of the active mode. With no mode or no points, it shows the notice
     * instead.
     */
    private void UndoProcess() {
        // check which draw has geometry points & remove the latest point
        if (drawMode == 0) { // draw area
            if (areaPoints != null && areaPoints.size() > 0)
                UndoAreaDrawing();
            else
                UndoInfoDialog();
        } else if (drawMode == 1) { // draw distance
            if (distancePoints != null && distancePoints.size() > 0)
                UndoDistanceDrawing();
            else
                UndoInfoDialog();
        } else {
            // notice the user
            UndoInfoDialog();
        }
    }

    private void UndoDistanceDrawing() {
        // Both backups are emptied before the redraw because DrawAgainDistancePolyLine refills
        // them point by point.
        try {
            // removing a point from the distance points & its polyline
            if (distancePoints.size() > 0) {
                // removing from copy
                distancePointsBackup.clear();
                distancePolylinesBackup.clear();

                int lastIndex = distancePoints.size() - 1;
                distancePoints.remove(lastIndex);
                distancePolylines.remove(distancePolylines.size() - 1).remove();

                // now again draw
                DrawAgainDistancePolyLine();
            } else {
                LittlePrincessClass.ShowToast(MapFieldAreaActivity.this, "All distance points undo already...");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void UndoAreaDrawing() {
        // Backups are emptied first because DrawAgainAreaPolyLine refills them point by point.
        try {
            // removing a point from the area points & its polyline
            areaPointsBackup.clear();
            areaPolylinesBackup.clear();

            if (areaPoints.size() > 0) {
                areaPoints.remove(areaPoints.size() - 1);
                // The first point has no segment, so one point leaves no polyline to remove.
                if (areaPolylines.size() > 0)
                    areaPolylines.remove(areaPolylines.size() - 1).remove();

                // now again draw
                DrawAgainAreaPolyLine();
            } else {
                LittlePrincessClass.ShowToast(MapFieldAreaActivity.this, "All area points undo already...");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds distance mode from distancePoints. googleMap.clear() removes every marker, line and
     * polygon, so everything is redrawn. The distance accumulators are reset so the total is
     * summed again from the first point.
     */
    private void DrawAgainDistancePolyLine() {
        // clear all the map contents
        googleMap.clear();
        previousPoint = null;
        currentPoint = null;
        totalDistance = 0.0;
        accumulatedDistance = 0.0;
        // now draw again, filling the backup
        for(int index = 0; index < distancePoints.size(); index++) {
            LatLng point = distancePoints.get(index);

            MarkerOptions marker = new MarkerOptions();
            marker.position(point);
            marker.title("Position");
            marker.snippet("Latitude:" + point.latitude + "," + "Longitude:" + point.longitude);

            //CHECK CONDITION IF A PREVIOUS POINT EXISTS
            if (previousPoint != null || currentPoint != null) {
                currentPoint = point;

                double distance = CalculationByDistance(previousPoint, currentPoint);
                totalDistance = accumulatedDistance + distance;

                //LOG.E ALL THE VARIABLE TO BE USED
                Log.e("Distance ::", String.valueOf(totalDistance));
                accumulatedDistance = totalDistance;
            }
            previousPoint = point;
            //DISTANCE ENDS HERE

            //CONSTRUCTION OF POLYLINE WHEREAS MULTIPLE LAT LNG POINTS WITH ITS CUSTOMIZATION
            PolylineOptions lines = new PolylineOptions();

            lines.color(Color.BLUE);
            lines.width(7);
            distancePointsBackup.add(point);
            lines.addAll(distancePointsBackup);
            googleMap.addPolyline(lines);
            googleMap.addMarker(marker);
            distancePolylinesBackup.add(googleMap.addPolyline(lines));

            //CONVERTING TOTALDISTANCE TO formattedDistance AS WELL AS ASSIGNING THE PATTERN FOR DECIMAL FORMATTING
            String formattedDistance = new DecimalFormat(decimalPattern).format(totalDistance);
            //NOW SETTING THE VALUE TO THE RESPECTIVE LALBELS
            distanceText = String.valueOf(formattedDistance + " Km");
            distanceValueText.setText(distanceText);
        }
        // The helper fields receive the same list objects, not copies. The next clear() of the
        // backups empties what they hold too.
        LittlePrincessHelper.array_distance_points_temp = distancePointsBackup;
        LittlePrincessHelper.array_distance_polylines_temp = distancePolylinesBackup;
        // Un do from the copy array
        for(int index = 0; index < distancePointsBackup.size(); index++) {
            LatLng point = distancePointsBackup.get(index);
            LatLng mainPoint = distancePoints.get(index);
            if (mainPoint != point)
                distancePoints.add(point);
        }
        for(int index = 0; index < distancePolylinesBackup.size(); index++) {
            Polyline polyline = distancePolylines.get(index);
            Polyline polylineBackup = distancePolylinesBackup.get(index);
            if (polyline != polylineBackup)
                distancePolylines.add(polyline);
        }
    }

    /**
     * Area counterpart of the distance redraw. Draw_Map runs for every prefix of three or more
     * points, so the area label ends up showing the full polygon.
     */
    private void DrawAgainAreaPolyLine() {
        // clear all the map contents
        googleMap.clear();
        previousPoint = null;
        currentPoint = null;
        totalDistance = 0.0;
        accumulatedDistance = 0.0;
        // now draw again, filling the backup
        for(int index = 0; index < areaPoints.size(); index++) {
            LatLng point = areaPoints.get(index);
            // The backup grows by one point per pass, so each pass draws the outline only up to
            // this point.
            areaPointsBackup.add(point);
            // add marker to the new point
            MarkerOptions marker = new MarkerOptions().position(point);

            //CONSTRUCTION OF POLYLINE WHEREAS MULTIPLE LAT LNG POINTS WITH ITS CUSTOMIZATION
            PolylineOptions lines = new PolylineOptions();
            lines.color(Color.BLUE);
            lines.width(7);
            lines.addAll(areaPointsBackup);
            googleMap.addPolyline(lines);
            googleMap.addMarker(marker);
            areaPolylinesBackup.add(googleMap.addPolyline(lines));
            googleMap.addPolyline(lines);

            //CHECK CONDITION IF A PREVIOUS POINT EXISTS
            if(previousPoint != null || currentPoint != null) {
                currentPoint = point;
                Log.e("New Point ::", String.valueOf(currentPoint));
                double distance = CalculationByDistance(previousPoint, currentPoint);
                Log.e("Last Point ::", String.valueOf(previousPoint));
                totalDistance = accumulatedDistance + distance;

                //LOG.E ALL THE VARIABLE TO BE USED
                Log.e("Distance ::", String.valueOf(totalDistance + " Km"));
                accumulatedDistance = totalDistance;
            }
            previousPoint = point;
            //DISTANCE ENDS HERE

            // draw the polygon once there are at least three points
            if(areaPointsBackup.size() > 2)
                Draw_Map(areaPointsBackup);

            //CONVERTING TOTALDISTANCE TO formattedDistance AS WELL AS ASSIGNING THE PATTERN FOR DECIMAL FORMATTING
            String formattedDistance = new DecimalFormat(decimalPattern).format(totalDistance
                    + (areaPointsBackup.size() > 2 ? CalculationByDistance(point, areaPointsBackup.get(0)) : 0));
            //NOW SETTING THE VALUE TO THE RESPECTIVE LALBELS
            perimeterText = String.valueOf(formattedDistance + " Km");
            perimeterValueText.setText(perimeterText);

        }
        LittlePrincessHelper.array_area_points_temp = areaPointsBackup;
        LittlePrincessHelper.array_area_polylines_temp = areaPolylinesBackup;
        for(int index = 0; index < areaPointsBackup.size(); index++) {
            LatLng point = areaPointsBackup.get(index);
            LatLng mainPoint = areaPoints.get(index);
            if (mainPoint != point)
                areaPoints.add(point);
        }
        for(int index = 0; index < areaPolylinesBackup.size(); index++) {
            Polyline polyline = areaPolylines.get(index);
            Polyline polylineBackup = areaPolylinesBackup.get(index);
            if (polyline != polylineBackup)
                areaPolylines.add(polyline);
        }
    }

    public void UndoInfoDialog(){
        // The same one-button notice layout as SaveInfoDialog, with undo text.
        undoDialog = new Dialog(MapFieldAreaActivity.this, R.style.TransparentBackground);
        undoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        undoDialog.setContentView(R.layout.dialog_conform_clear);
        undoYesButton = (Button) undoDialog.findViewById(R.id.dialog_clear_btn_yes);
        undoNoButton = (Button) undoDialog.findViewById(R.id.dialog_clear_btn_no);
        undoTitleView = (TextView) undoDialog.findViewById(R.id.dialog_clear_txt_header);
        undoMessageView = (TextView) undoDialog.findViewById(R.id.dialog_clear_txt_message);
        typeface = Typeface.createFromAsset(getAssets(), LittlePrincessHelper.roboto_font_path);
        undoYesButton.setTypeface(typeface);
        undoNoButton.setTypeface(typeface);
        undoTitleView.setTypeface(typeface);
        undoMessageView.setTypeface(typeface);

        undoNoButton.setVisibility(View.GONE);
        undoYesButton.setText("OK");
        //TEXT TO BE DISPLAYED IN THE DIALOG TITLEVIEW AND MESSAGEVIEW
        undoTitle = "Undo";
        undoMessage = "There is no points of geometry for undo.";
        undoTitleView.setText(undoTitle);
        undoMessageView.setText(undoMessage);

        //YES BUTTON EVENT
        undoYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //DIALOG DISMISS EVENT
                undoDialog.dismiss();
            }
        });
        undoDialog.show();
    }

    //INFO DIALOG WHEN THERE ARE NO GEOMETRY POINTS TO DISCARD
    public void DiscardInfoDialog(){
        // The same one-button notice layout as SaveInfoDialog, with discard text.
        discardDialog = new Dialog(MapFieldAreaActivity.this, R.style.TransparentBackground);
        discardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        discardDialog.setContentView(R.layout.dialog_conform_clear);
        discardYesButton = (Button) discardDialog.findViewById(R.id.dialog_clear_btn_yes);
        discardNoButton = (Button) discardDialog.findViewById(R.id.dialog_clear_btn_no);
        discardTitleView = (TextView) discardDialog.findViewById(R.id.dialog_clear_txt_header);
        discardMessageView = (TextView) discardDialog.findViewById(R.id.dialog_clear_txt_message);
        typeface = Typeface.createFromAsset(getAssets(), LittlePrincessHelper.roboto_font_path);
        discardYesButton.setTypeface(typeface);
        discardNoButton.setTypeface(typeface);
        discardTitleView.setTypeface(typeface);
        discardMessageView.setTypeface(typeface);

        discardNoButton.setVisibility(View.GONE);
        discardYesButton.setText("OK");
        //TEXT TO BE DISPLAYED IN THE DIALOG TITLEVIEW AND MESSAGEVIEW
        discardTitle = "Discard";
        discardMessage = "There is no points of geometry for discard.";
        discardTitleView.setText(discardTitle);
        discardMessageView.setText(discardMessage);

        //YES BUTTON EVENT
        discardYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //DIALOG DISMISS EVENT
                discardDialog.dismiss();
            }
        });
        discardDialog.show();
    }

    //CLEAR DRAW DIALOG EVENT CLICK
    public void ConformClearDrawDialog(){
        //INITIALIZATION AND FIND VIEW BY ID OF CLEAR DRAW DIALOG
        clearDrawDialog = new Dialog(MapFieldAreaActivity.this, R.style.TransparentBackground);
        // Yes clears the drawing with no way back; No leaves it as it is.
        clearDrawDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        clearDrawDialog.setContentView(R.layout.dialog_conform_clear);
        clearYesButton = (Button) clearDrawDialog.findViewById(R.id.dialog_clear_btn_yes);
        clearNoButton = (Button) clearDrawDialog.findViewById(R.id.dialog_clear_btn_no);
        clearTitleView = (TextView) clearDrawDialog.findViewById(R.id.dialog_clear_txt_header);
        clearMessageView = (TextView) clearDrawDialog.findViewById(R.id.dialog_clear_txt_message);
        typeface = Typeface.createFromAsset(getAssets(), LittlePrincessHelper.roboto_font_path);
        clearYesButton.setTypeface(typeface);
        clearNoButton.setTypeface(typeface);
        clearTitleView.setTypeface(typeface);
        clearMessageView.setTypeface(typeface);

        //TEXT TO BE DISPLAYED IN THE DIALOG TITLEVIEW AND MESSAGEVIEW
        clearTitle = "Clear Draw";
        clearMessage = "Do you really want to clear the geometry?\nThis action can't be undone!";
        clearTitleView.setText(clearTitle);
        clearMessageView.setText(clearMessage);

        //YES BUTTON EVENT
        clearYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //CLEAR THE MARKER IN THE MAP BTN CLICK EVENT
                clearDrawing();
                clearDrawDialog.dismiss();
            }
        });

        //NO BUTTON EVENT
        clearNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //DIALOG DISMISS EVENT
                clearDrawDialog.dismiss();
            }
        });
        clearDrawDialog.show();
    }

    /**
     * The point lists are replaced by new lists, not cleared, so any list handed out earlier keeps
     * its old points. googleMap.clear() removes all overlays. drawMode -1 makes map taps do
     * nothing until a floating button is pressed again.
     */
    protected void clearDrawing(){
        //CLEARING/DELETING THE POINT DRAW
        googleMap.clear();
        areaPoints = new ArrayList<LatLng>();
        distancePoints = new ArrayList<LatLng>();
        hasPoints = false;
        drawMode = -1;
        previousPoint = null;
        currentPoint = null;
        totalDistance = 0.0;
        accumulatedDistance = 0.0;

        //SETTING THE STATIC VALUE TO areaValueText, perimeterValueText AND distanceValueText
        areaValueText.setText("0.0 ha");
        perimeterValueText.setText("0.0 Km");
        distanceValueText.setText("0.0 Km");

        //SETTING VISIBILITY OF UndoLayout IS GONE/NON-EXISTENCE
        undoLayout.setVisibility(View.GONE);

        //IF CONDITION CHECK WHETHER discardMenuItem IS NULL
        if(discardMenuItem != null)
            discardMenuItem.setVisible(false);

        //IF CONDITION CHECK WHETHER saveMenuItem IS NULL
        if(saveMenuItem != null)
            saveMenuItem.setVisible(false);
    }

    /**
     * BackScreen runs after super so its slide transition applies to this exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedMapDb != null)
            savedMapDb.close();
        if (map_field_area_activity == this)
            map_field_area_activity = null;
    }

    /**
     * Shared by the Up button and Back. Leaves drawMode at -1 so no tap draws while the screen
     * closes.
     */
    private void BackScreen() {
        //RESET DRAW MODE AND CLOSE THE SCREEN
        drawMode = -1;
        finish();
        // This must follow finish() to replace the exit animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
