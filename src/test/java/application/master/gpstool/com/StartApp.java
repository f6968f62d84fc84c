/*
 * Drives the app by hand under Robolectric, which starts no activity or service by itself: it
 * seeds the shadow LocationManager and SensorManager, then builds each Activity and Service from
 * the Intent that the previous screen started. Control goes from the splash screen to home, then
 * optionally to a tile's screen and optionally back to the splash screen. Waits.until and
 * idleMainLooper let work posted from other threads reach the main looper before each screen is
 * printed. The output is the visible, non-empty text of each screen, walked depth-first.
 */
package application.master.gpstool.com;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Start command (see README): launches the manifest's launcher (the splash screen) under Robolectric,
 * runs the services it starts, prints the text the screen shows, taps Start and prints the home
 * screen; with -Dtile=<id name> taps that tile and prints the screen it opens, and with -Dexit closes
 * home as Back does and prints the splash screen with its exit list. The host stands in
 * for the device: -Dlocation=lat,lng is its GPS fix, -Dgravity and -Dmagnetic (x,y,z) its sensor
 * readings; -Dtype=<id name>=text,... types into the opened screen and -Dclick=<id name> taps there.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // With no -Dlocation the fix is 52.52,13.405; only the first two numbers are used.
        float[] fix = values("location", "52.52,13.405");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(fix[0]);
        here.setLongitude(fix[1]);
        // Stored as the last known GPS location, so a screen that asks for it gets this fix at
        // once without waiting for updates.
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ShadowSensorManager sensors = Shadows.shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are registered before any activity starts, so screens that look up a
        // default sensor of these types find one.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetic);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the manifest's launch Intent rather than named here;
        // setup() takes the activity through create, start and resume and makes it visible.
        Activity splash = (Activity) Robolectric.buildActivity(componentClass(launch), launch).setup().get();
        // Drains the queue of started services, creating each one and giving it one start command
        // with flags 0 and startId 1; a service started by another one is picked up by the same
        // loop.
        for (Intent service; (service = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(componentClass(service), service).create().startCommand(0, 1);
        }
        ViewGroup apps = splash.findViewById(R.id.splash_first_list);
        // If the list is still empty when Waits.until gives up, the run goes on and prints the
        // screen anyway.
        Waits.until(() -> apps.getChildCount() > 0);
        print(splash);
        splash.findViewById(R.id.splash_btn_start).performClick();
        // Start opens home through startActivityForResult; this Intent is kept so the exit path
        // can hand a result back for it.
        Intent toHome = Shadows.shadowOf(splash).getNextStartedActivityForResult().intent;
        Activity screen = (Activity) Robolectric.buildActivity(componentClass(toHome), toHome).setup().get();
        print(screen);
        String tile = System.getProperty("tile", "");
        if (!tile.isEmpty()) {
            // The -Dtile value is an id name that is resolved through the app's resources, not
            // through R.
            screen.findViewById(id(screen, tile)).performClick();
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            Activity opened = (Activity) Robolectric.buildActivity(componentClass(next), next).setup().get();
            // Runs what the new screen posted to the main looper during setup before any text is
            // typed in.
            ShadowLooper.idleMainLooper();
            // Each comma-separated entry is split at '=', so a text can hold no comma and is cut
            // at a second '='; entries without '=', including the empty default, are skipped.
            for (String typed : System.getProperty("type", "").split(",")) {
                if (typed.contains("=")) ((TextView) opened.findViewById(id(opened, typed.split("=")[0]))).setText(typed.split("=")[1]);
            }
            if (!System.getProperty("click", "").isEmpty()) opened.findViewById(id(opened, System.getProperty("click"))).performClick();
            // The default gravity is 9.81 along z, as for a device lying flat; each reading is
            // given as three numbers x,y,z.
            float[] gravity = values("gravity", "0,0,9.81"), field = values("magnetic", "0,22,-40");
            // Sends both readings thirty times, 100 ms apart (about three seconds), idling the
            // main looper after each round so results posted from other threads reach the screen
            // before it is printed.
            for (int i = 0; i < 30; i++) {
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, gravity).build(), accelerometer);
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, field).build(), magnetic);
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            print(opened);
        }
        if (System.getProperty("exit") != null) {
            // Finishing home does not notify the splash screen under Robolectric, so the cancelled
            // result that Back would produce is delivered by hand.
            screen.finish();
            Shadows.shadowOf(splash).receiveResult(toHome, Activity.RESULT_CANCELED, null);
            ViewGroup exitApps = splash.findViewById(R.id.splash_exit_list);
            Waits.until(() -> exitApps.getChildCount() > 0);
            print(splash);
        }
    }

    /**
     * Works only for explicit Intents, because the class is loaded from the component's class
     * name; a class that cannot be found becomes an IllegalStateException.
     */
    private static Class componentClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * getIdentifier returns 0 for a name that has no id resource.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Reads comma-separated floats from the system property, or from the defaults when it is
     * unset; spaces around each number are trimmed, and anything that is not a number throws
     * NumberFormatException.
     */
    private static float[] values(String property, String defaults) {
        String[] parts = System.getProperty(property, defaults).split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) values[i] = Float.parseFloat(parts[i].trim());
        return values;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too, so their labels and typed text are printed as
        // well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
