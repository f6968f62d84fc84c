package application.master.gpstool.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import application.master.gpstool.com.classes.PlaceAPI;
import localserver.LocalServices;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    static HttpServer server;
    static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServices.start(0);
        base = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void placesAreCompletedByPrefix() {
        PlaceAPI.PLACES_URL = base + "place/autocomplete/json";
        assertEquals(Arrays.asList("Berlin, Germany", "Bern, Switzerland", "Bergen, Norway"),
                new PlaceAPI().autocomplete("Ber"));
        assertTrue(new PlaceAPI().autocomplete("Zz").isEmpty());
    }

    @Test
    public void fieldAreaIsSphericalArea() {
        // A square of 0.01 degrees at the equator is about 1113 m on each side.
        double area = SphericalUtil.computeArea(Arrays.asList(new LatLng(0, 0), new LatLng(0, 0.01),
                new LatLng(0.01, 0.01), new LatLng(0.01, 0)));
        assertEquals(1.2364e6, area, 2e3);
    }
}
