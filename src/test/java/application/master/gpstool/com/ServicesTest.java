/*
 * Starts a local HTTP server once per class and points the app's static URL fields at it. The
 * tests then check place autocomplete, weather by location, the splash and exit app lists, and the
 * spherical area formula. The URL fields are static, so each test sets the one it uses before
 * running.
 */
package application.master.gpstool.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import application.master.gpstool.com.classes.PlaceAPI;
import localserver.LocalServices;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    static HttpServer server;
    static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port. base is built from the port actually bound.
        server = LocalServices.start(0);
        base = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopServer() {
        // Stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void placesAreCompletedByPrefix() {
        PlaceAPI.PLACES_URL = base + "place/autocomplete/json";
        assertEquals(Arrays.asList("Berlin, Germany", "Bern, Switzerland", "Bergen, Norway"),
                new PlaceAPI().autocomplete("Ber"));
        // A prefix with no match gives an empty list, not null.
        assertTrue(new PlaceAPI().autocomplete("Zz").isEmpty());
    }

    /**
     * Sets the last known fix and then builds a new weather screen, so each call reads weather for
     * its own location.
     */
    private static String weatherAt(double latitude, double longitude) throws Exception {
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        TextView info = (TextView) weather.findViewById(R.id.weather_txt_info);
        // The weather arrives from a background request, so the test waits until a temperature is
        // shown.
        Waits.until(() -> info.getText().toString().contains("°C"));
        return info.getText().toString();
    }

    @Test
    public void weatherTileShowsServiceWeatherOfNearestPlace() throws Exception {
        WeatherActivity.WEATHER_URL = base + "weather";
        String berlin = weatherAt(52.5, 13.4), lisbon = weatherAt(38.8, -9.0);
        // startsWith is used because more lines follow the temperature. The text is passed as the
        // message so a mismatch shows it.
        assertTrue(berlin, berlin.startsWith("Clouds (broken clouds)\n15.0 °C"));
        assertTrue(lisbon, lisbon.startsWith("Clear (clear sky)\n22.0 °C"));
    }

    @Test
    public void splashListsServiceAppsThenExitListAfterHome() throws Exception {
        application.master.gpstool.com.SplashExit.Global.Globals.strURL = base;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        android.view.ViewGroup first = (android.view.ViewGroup) splash.findViewById(R.id.splash_first_list);
        android.view.ViewGroup second = (android.view.ViewGroup) splash.findViewById(R.id.splash_second_list);
        // The apps can be split across the two lists, so only their total is checked.
        Waits.until(() -> first.getChildCount() + second.getChildCount() >= 2);
        assertEquals(2, first.getChildCount() + second.getChildCount());
        splash.findViewById(R.id.splash_btn_start).performClick();
        android.content.Intent home = Shadows.shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Coming back from home with RESULT_CANCELED is what makes the splash load its exit list.
        Shadows.shadowOf(splash).receiveResult(home, android.app.Activity.RESULT_CANCELED, null);
        android.view.ViewGroup exit = (android.view.ViewGroup) splash.findViewById(R.id.splash_exit_list);
        Waits.until(() -> exit.getChildCount() >= 1);
        assertEquals(1, exit.getChildCount());
    }

    @Test
    public void fieldAreaIsSphericalArea() {
        // A square of 0.01 degrees at the equator is about 1113 m on each side.
        double area = SphericalUtil.computeArea(Arrays.asList(new LatLng(0, 0), new LatLng(0, 0.01),
                new LatLng(0.01, 0.01), new LatLng(0.01, 0)));
        // This matches the 123.6434 ha that the field screen shows for the same square, within
        // 2000 m².
        assertEquals(1.2364e6, area, 2e3);
    }
}
