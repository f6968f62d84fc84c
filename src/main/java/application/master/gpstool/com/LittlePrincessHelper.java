/*
 * An Application subclass used only as a store of app-wide static state. It holds font asset
 * paths, map measurement strings, the current coordinates, edit flags and lists of map points and
 * polylines. Any screen can read or change these fields directly.
 */
package application.master.gpstool.com;

import android.app.Application;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;

public class LittlePrincessHelper extends Application {

	/**
	 * The two font paths are asset-relative and are read by Typeface.createFromAsset.
	 * edit_geoFenceId starts empty instead of null.
	 */
	public static String digital_italic_font_path = "fonts/digital_italic.ttf",roboto_font_path = "fonts/Roboto-Regular.ttf", map_latlng_data, map_area, map_distance, map_perimeter, map_category, map_selected_function, map_polyline_data, map_name, edit_geoFenceId = "", google_browser_key = "YOUR_GOOGLE_API_KEY";
	public static String language = "en", screen_orientation = "0";
	public static double current_latitude, current_longitude;
	public static int select_function = -1, row_id;
	/**
	 * ListAlertActivity.exitScreen sets this back to false when it closes.
	 */
	public static boolean IsEdit = false;
	public static ArrayList<LatLng> array_area_points = new ArrayList<LatLng>();
	public static ArrayList<LatLng> array_area_points_temp = new ArrayList<LatLng>();
	public static ArrayList<Polyline> array_area_polylines = new ArrayList<Polyline>();
	public static ArrayList<Polyline> array_area_polylines_temp = new ArrayList<Polyline>();
	public static ArrayList<LatLng> array_distance_points = new ArrayList<LatLng>();
	public static ArrayList<LatLng> array_distance_points_temp = new ArrayList<LatLng>();
	public static ArrayList<Polyline> array_distance_polylines = new ArrayList<Polyline>();
	public static ArrayList<Polyline> array_distance_polylines_temp = new ArrayList<Polyline>();
}
