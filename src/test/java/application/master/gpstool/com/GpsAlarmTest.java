package application.master.gpstool.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;

import application.master.gpstool.com.receiver.GeofenceBroadcastReceiver;
import application.master.gpstool.com.sqlite.DataBaseHelper;
import application.master.gpstool.com.sqlite.DataBaseModel;
import application.master.gpstool.com.sqlite.LocationDetails;

@RunWith(RobolectricTestRunner.class)
public class GpsAlarmTest {

    private static void addAlert(AddAlertActivity add, String title) {
        ((EditText) add.findViewById(R.id.addalert_et_title)).setText(title);
        ((EditText) add.findViewById(R.id.addalert_et_distance)).setText("100");
        add.findViewById(R.id.addalert_btn_place).performClick();
        Intent pick = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(add).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().putExtra("locationdetails", new LocationDetails("Main Street", 52.5, 13.4)));
        add.findViewById(R.id.addalert_btn_save).performClick();
    }

    private static ListView openAlertList(android.app.Activity from) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ListAlertActivity list = Robolectric.buildActivity(ListAlertActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ListView view = list.findViewById(R.id.gpsalarm_listview);
        Shadows.shadowOf(view).populateItems();
        return view;
    }

    @Test
    public void addedAlertIsStoredAndFiresOnEntering() {
        addAlert(Robolectric.buildActivity(AddAlertActivity.class).setup().get(), "Home");

        Application app = RuntimeEnvironment.getApplication();
        ArrayList<DataBaseModel> alerts = new DataBaseHelper(app).open().getData(0);
        assertEquals(1, alerts.size());
        String geoId = alerts.get(0).getGeoFenceId();

        PendingIntent registered = PendingIntent.getBroadcast(app, geoId.hashCode(),
                new Intent(app, GeofenceBroadcastReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        assertNotNull(registered);
        Intent fired = new Intent(Shadows.shadowOf(registered).getSavedIntent())
                .putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true);
        new GeofenceBroadcastReceiver().onReceive(app, fired);
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, Shadows.shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void listedAlertIsEditedAndDeleted() {
        GPSAlarmHomeActivity home = Robolectric.buildActivity(GPSAlarmHomeActivity.class).setup().get();
        home.findViewById(R.id.gpsalarm_rel_gpsalert).performClick();
        addAlert(Robolectric.buildActivity(AddAlertActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get(), "Home");
        home.findViewById(R.id.gpsalarm_rel_saved_alerts).performClick();
        ListView list = openAlertList(home);
        assertEquals("Main Street", ((TextView) list.getChildAt(0).findViewById(R.id.txt_address)).getText().toString());

        list.getChildAt(0).findViewById(R.id.gpsalert_row_edit_layout).performClick();
        AddAlertActivity edit = Robolectric.buildActivity(AddAlertActivity.class,
                Shadows.shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity()).setup().get();
        EditText title = edit.findViewById(R.id.addalert_et_title);
        assertEquals("Home", title.getText().toString());
        title.setText("Work");
        edit.findViewById(R.id.addalert_btn_save).performClick();
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication()).open();
        assertEquals("Work", db.getData(0).get(0).getTitle());
        assertEquals(1, db.getData(0).size());

        home.findViewById(R.id.gpsalarm_rel_saved_alerts).performClick();
        list = openAlertList(home);
        list.getChildAt(0).findViewById(R.id.gpsalert_row_delete_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, db.getData(0).size());
        assertEquals(0, list.getAdapter().getCount());
    }
}
