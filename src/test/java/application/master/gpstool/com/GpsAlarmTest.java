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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import application.master.gpstool.com.receiver.GeofenceBroadcastReceiver;
import application.master.gpstool.com.sqlite.DataBaseHelper;
import application.master.gpstool.com.sqlite.DataBaseModel;
import application.master.gpstool.com.sqlite.LocationDetails;

@RunWith(RobolectricTestRunner.class)
public class GpsAlarmTest {

    @Test
    public void addedAlertIsStoredAndFiresOnEntering() {
        AddAlertActivity add = Robolectric.buildActivity(AddAlertActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.addalert_et_title)).setText("Home");
        ((EditText) add.findViewById(R.id.addalert_et_distance)).setText("100");
        add.findViewById(R.id.addalert_btn_place).performClick();
        Intent pick = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(add).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().putExtra("locationdetails", new LocationDetails("Main Street", 52.5, 13.4)));
        add.findViewById(R.id.addalert_btn_save).performClick();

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
}
