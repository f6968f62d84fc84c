/*
 * Robolectric tests of several home-tile screens. They cover the compass and level fed by shadow
 * sensor events, the traffic screen showing the last known fix and its address, the address finder
 * and route finder geocoding typed places, and the area home buttons. Work that finishes on other
 * threads is awaited by polling through waitForText or Waits.until. Toasts are read with
 * ShadowToast.
 */
package application.master.gpstool.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** Home tiles' screens; the device's geocoder answers from stubs/localserver/places.txt. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    /**
     * Polls until the view's text contains part, then returns the whole text for an exact
     * comparison.
     */
    private static String waitForText(Activity activity, int id, String part) throws InterruptedException {
        TextView view = (TextView) activity.findViewById(id);
        Waits.until(() -> view.getText().toString().contains(part));
        return view.getText().toString();
    }

    /**
     * Sends one event from the first registered sensor of the type to every listener of that
     * sensor.
     */
    private static void send(int type, float... values) {
        ShadowSensorManager sensors = Shadows.shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        Sensor sensor = sensors.getSensorList(type).get(0);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor);
    }

    @Test
    public void compassAndLevelFollowTheSensors() {
        ShadowSensorManager sensors = Shadows.shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        // The sensors are added before the activities are built, so the screens find them when
        // they register.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        NormalMapCompass compass = Robolectric.buildActivity(NormalMapCompass.class).setup().get();
        LevelMeterActivity level = Robolectric.buildActivity(LevelMeterActivity.class).setup().get();

        // Flat, with the device's right side to magnetic north: its top points west.
        send(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        // The field lies along the device's +x axis and into the screen. The compass reads a
        // heading of 270°.
        send(Sensor.TYPE_MAGNETIC_FIELD, 22, 0, -40);
        assertEquals("Heading: 270°", ((TextView) compass.findViewById(R.id.map_txt_info)).getText().toString());
        // The heading is also kept in the shared GlobalData bearing.
        assertEquals(270, GlobalData.getBearing(), 0.5);

        // The level smooths: a reading tilted 30° moves the flat one a fifth of the way.
        send(Sensor.TYPE_ACCELEROMETER, 0, 4.905f, 8.496f);
        // Smoothing each axis a fifth of the way gives y = 0.2 × 4.905 = 0.981 and z = 9.81 − 0.2
        // × 1.314 ≈ 9.547, and atan(0.981 / 9.547) ≈ 5.9°. A fifth of the 30° angle itself would
        // show 6.0°.
        assertEquals("Pitch: -5.9°", ((TextView) level.findViewById(R.id.level_txt_pitch)).getText().toString());
        // x stays 0, so the roll is unchanged.
        assertEquals("Roll: 0.0°", ((TextView) level.findViewById(R.id.level_txt_roll)).getText().toString());
    }

    @Test
    public void trafficShowsCurrentLocationAndItsAddress() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        // The last known fix is set before the screen is built, so the screen finds it when it
        // starts.
        Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        TrafficActivity traffic = Robolectric.buildActivity(TrafficActivity.class).setup().get();
        // Coordinates are shown to five decimals, followed by the geocoded address on a second
        // line.
        assertEquals("48.85000, 2.35000\nParis, France", waitForText(traffic, R.id.map_txt_info, "France"));
        assertTrue(traffic.googleMap.trafficEnabled);
        assertEquals(48.85, traffic.googleMap.markers.get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void addressFinderGeocodesTypedPlaceAndRefusesEmpty() throws Exception {
        AddressFinder finder = Robolectric.buildActivity(AddressFinder.class).setup().get();
        finder.findViewById(R.id.search_btn_go).performClick();
        // An empty entry is refused with a toast before any lookup starts.
        assertEquals("Enter a place", ShadowToast.getTextOfLatestToast());

        ((TextView) finder.findViewById(R.id.search_et_from)).setText("lis");
        finder.findViewById(R.id.search_btn_go).performClick();
        // A partial name resolves to the best match, and the coordinates are shown to five
        // decimals.
        assertEquals("Lisbon, Portugal\n38.72230, -9.13930", waitForText(finder, R.id.search_txt_info, "Lisbon"));

        ((TextView) finder.findViewById(R.id.search_et_from)).setText("Nowhere");
        finder.findViewById(R.id.search_btn_go).performClick();
        // A place with no match reports failure from a background thread, so the test waits for
        // the toast.
        Waits.until(() -> "Failed to get the location".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Failed to get the location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routeFinderDrawsRouteBetweenPlaces() throws Exception {
        RouteFinder finder = Robolectric.buildActivity(RouteFinder.class).setup().get();
        ((TextView) finder.findViewById(R.id.search_et_from)).setText("Berlin");
        finder.findViewById(R.id.search_btn_go).performClick();
        // With only the first place filled in, no route is searched.
        assertEquals("Enter both places", ShadowToast.getTextOfLatestToast());

        ((TextView) finder.findViewById(R.id.search_et_to)).setText("Paris");
        finder.findViewById(R.id.search_btn_go).performClick();
        assertEquals("Distance: 879.70 km", waitForText(finder, R.id.search_txt_info, "km"));
        assertEquals(1, finder.googleMap.polylines.size());
        // One route line is drawn, with a marker at each end.
        assertEquals(2, finder.googleMap.markers.size());
    }

    @Test
    public void areaHomeOpensNewAndSavedFields() {
        AreaMeasureHomeActivity home = Robolectric.buildActivity(AreaMeasureHomeActivity.class).setup().get();
        home.findViewById(R.id.areahome_btn_new).performClick();
        // Each button's started intent is read right after its click, so the two checks do not
        // mix.
        assertEquals(MapFieldAreaActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.areahome_btn_saved).performClick();
        assertEquals(SavedAllMapListActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
