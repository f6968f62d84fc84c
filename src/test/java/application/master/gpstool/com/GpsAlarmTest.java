/*
 * Robolectric tests that drive the GPS alarm flow end to end. They add an alert through
 * AddAlertActivity, check the stored row, move the simulated device so proximity alerts post
 * notifications, pick a place on the map screen, and edit and delete an alert from the list. The
 * helpers addAlert, openAlertList and moveTo are combined in each test. moveTo returns every
 * notification posted so far, not only the new ones, so counts add up across calls within a test.
 */
package application.master.gpstool.com;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import application.master.gpstool.com.sqlite.DataBaseHelper;
import application.master.gpstool.com.sqlite.DataBaseModel;
import application.master.gpstool.com.sqlite.LocationDetails;

import com.google.android.gms.maps.model.LatLng;

/**
 * Robolectric gives each test a fresh application, so the database, alerts and notifications start
 * empty every time.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsAlarmTest {

    /**
     * Uses a default place at 52.5, 13.4, which the tests later move into and out of.
     */
    private static void addAlert(AddAlertActivity add, String title) {
        addAlert(add, title, new LocationDetails("Main Street", 52.5, 13.4));
    }

    /**
     * Fills the title and a radius of 100, taps the place button, answers the picker and saves.
     */
    private static void addAlert(AddAlertActivity add, String title, LocationDetails place) {
        ((EditText) add.findViewById(R.id.addalert_et_title)).setText(title);
        ((EditText) add.findViewById(R.id.addalert_et_distance)).setText("100");
        add.findViewById(R.id.addalert_btn_place).performClick();
        // The picker is not run. The test answers the started-for-result intent with RESULT_OK and
        // a LocationDetails under "locationdetails", the key AddAlertActivity reads.
        Intent pick = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(add).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().putExtra("locationdetails", place));
        add.findViewById(R.id.addalert_btn_save).performClick();
    }

    /**
     * Opens the list screen from whatever intent the given activity last started.
     */
    private static ListView openAlertList(android.app.Activity from) {
        // Makes any AsyncTask run inline on execute, so the list's data is loaded before the views
        // are inspected.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ListAlertActivity list = Robolectric.buildActivity(ListAlertActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        // Runs results that were posted back to the main thread.
        ShadowLooper.idleMainLooper();
        ListView view = list.findViewById(R.id.gpsalarm_listview);
        // ListView makes no child views without a layout pass, so populateItems is needed before
        // getChildAt works.
        Shadows.shadowOf(view).populateItems();
        return view;
    }

    /**
     * Feeds one fix to the shadow LocationManager, which checks the registered proximity alerts
     * and fires their PendingIntents.
     */
    private static List<Notification> moveTo(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Idling delivers the fired broadcasts, so the receiver has posted its notifications
        // before they are read.
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void addedAlertIsStoredAndFiresOnEntering() {
        addAlert(Robolectric.buildActivity(AddAlertActivity.class).setup().get(), "Home");
        // One save gives exactly one stored row.
        assertEquals(1, new DataBaseHelper(RuntimeEnvironment.getApplication()).open().getData(0).size());

        // 0.1° of latitude north is about 11.1 km from the place, far outside the 100 m radius, so
        // nothing is posted.
        assertEquals(0, moveTo(52.6, 13.4).size());
        // 0.0005° of longitude at latitude 52.5 is 0.0005 × 111320 × cos 52.5° ≈ 34 m east, inside
        // the radius, so the enter alert fires.
        List<Notification> posted = moveTo(52.5, 13.4005);
        assertEquals(1, posted.size());
        assertEquals("Home", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text is built from the place's address name.
        assertEquals("You have entered to Main Street", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void eachNotificationOpensItsOwnAlert() {
        addAlert(Robolectric.buildActivity(AddAlertActivity.class).setup().get(), "Home");
        addAlert(Robolectric.buildActivity(AddAlertActivity.class).setup().get(), "Work", new LocationDetails("Rue Rivoli", 48.85, 2.35));
        moveTo(52.5, 13.4005);
        for (Notification posted : moveTo(48.85, 2.3505)) {
            // Each notification's tap intent must carry the model whose title matches that
            // notification. If the two alerts shared one PendingIntent, one of them would show the
            // other's model.
            DataBaseModel opened = (DataBaseModel) Shadows.shadowOf(posted.contentIntent).getSavedIntent().getSerializableExtra("model");
            assertEquals(posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString(), opened.getTitle());
        }
        // Staying at the same point raises no new alert, so the total stays at two.
        assertEquals(2, moveTo(48.85, 2.3505).size());
    }

    @Test
    public void pickedPlaceCarriesItsOwnAddress() throws Exception {
        // Gives the picker a current fix to start from.
        moveTo(52.52, 13.405);
        MapSelectorActivity picker = Robolectric.buildActivity(MapSelectorActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        picker.googleMap.click(new LatLng(48.85, 2.35));
        // The marker title changes only once the reverse-geocoded address arrives, so the test
        // polls for it.
        Waits.until(() -> picker.selectedMarker.getTitle().contains("Paris"));
        picker.googleMap.clickInfoWindow(picker.selectedMarker);
        LocationDetails picked = (LocationDetails) Shadows.shadowOf(picker).getResultIntent().getSerializableExtra("locationdetails");
        assertEquals("Paris, France", picked.getAddressName());

        // A second point tapped before its address arrives.
        picker.googleMap.click(new LatLng(38.72, -9.14));
        picker.googleMap.clickInfoWindow(picker.selectedMarker);
        picked = (LocationDetails) Shadows.shadowOf(picker).getResultIntent().getSerializableExtra("locationdetails");
        assertEquals("", picked.getAddressName());
        assertEquals(38.72, picked.getLatitude(), 1e-9);
    }

    /**
     * Goes through the real screens: the home tile, then adding, listing, editing and deleting an
     * alert.
     */
    @Test
    public void listedAlertIsEditedAndDeleted() {
        GPSAlarmHomeActivity home = Robolectric.buildActivity(GPSAlarmHomeActivity.class).setup().get();
        home.findViewById(R.id.gpsalarm_rel_gpsalert).performClick();
        addAlert(Robolectric.buildActivity(AddAlertActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get(), "Home");
        home.findViewById(R.id.gpsalarm_rel_saved_alerts).performClick();
        ListView list = openAlertList(home);
        // The list row shows the address of the place that was saved.
        assertEquals("Main Street", ((TextView) list.getChildAt(0).findViewById(R.id.txt_address)).getText().toString());

        list.getChildAt(0).findViewById(R.id.gpsalert_row_edit_layout).performClick();
        AddAlertActivity edit = Robolectric.buildActivity(AddAlertActivity.class,
                Shadows.shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity()).setup().get();
        EditText title = edit.findViewById(R.id.addalert_et_title);
        // The edit screen opens prefilled with the stored alert.
        assertEquals("Home", title.getText().toString());
        title.setText("Work");
        edit.findViewById(R.id.addalert_btn_save).performClick();
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication()).open();
        assertEquals("Work", db.getData(0).get(0).getTitle());
        // Saving an edit replaces the row rather than adding a second one.
        assertEquals(1, db.getData(0).size());

        home.findViewById(R.id.gpsalarm_rel_saved_alerts).performClick();
        list = openAlertList(home);
        list.getChildAt(0).findViewById(R.id.gpsalert_row_delete_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, db.getData(0).size());
        assertEquals(0, list.getAdapter().getCount());
        // After the delete, moving into the old fence posts nothing, so the geofence was removed
        // along with the row.
        assertEquals(0, moveTo(52.5, 13.4005).size());
    }
}
