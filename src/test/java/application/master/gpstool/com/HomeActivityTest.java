/*
 * Clicks each of the home screen's ten tiles and checks that it starts the expected activity. It
 * then builds that activity from the same intent, which checks that the screen can start with what
 * home sends it.
 */
package application.master.gpstool.com;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void tileOpensItsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] tiles = {R.id.rel_speedometer, R.id.rel_compass, R.id.rel_routefinder, R.id.rel_addressfinder,
                R.id.rel_gpsarea, R.id.home_rel_traffic, R.id.rel_gpsalarm, R.id.rel_my_location,
                R.id.rel_levelmeter, R.id.rel_weather};
        Class[] screens = {SpeedTesterActivity.class, NormalMapCompass.class, RouteFinder.class,
                AddressFinder.class, AreaMeasureHomeActivity.class, TrafficActivity.class,
                GPSAlarmHomeActivity.class, MyLocationActivity.class, LevelMeterActivity.class,
                WeatherActivity.class};
        // tiles[i] is paired with screens[i], so both arrays must keep the same length and order.
        for (int i = 0; i < tiles.length; i++) {
            View tile = home.findViewById(tiles[i]);
            tile.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // tile's intent.
            Intent next = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // setup runs create, start and resume, so any crash while the screen opens fails the
            // test.
            Robolectric.buildActivity(screens[i], next).setup();
        }
    }
}
