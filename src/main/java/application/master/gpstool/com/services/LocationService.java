/*
 * Keeps a foreground service running that asks for high-accuracy location updates and copies each
 * fix into the static LittlePrincessHelper.current_latitude and current_longitude fields. The
 * service holds the active Subscription, so a repeated start or onDestroy can cancel the stream it
 * started before.
 */
package application.master.gpstool.com.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import com.google.android.gms.location.LocationRequest;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Subscription;
import rx.functions.Action1;

import application.master.gpstool.com.LittlePrincessHelper;
import application.master.gpstool.com.R;

public class LocationService extends Service {
    /**
     * Update interval in milliseconds: 10 * 1000 = 10000 ms, one fix about every 10 seconds.
     */
    int interval = 10 * 1000;
    ReactiveLocationProvider locationProvider;
    LocationRequest locationRequest;
    Subscription subscription;

    public LocationService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the update stream so fixes stop being written after the service is destroyed.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The service is made foreground before updates are requested, with a notification on
            // a low-importance "location" channel.
            pushServicetoForeground();
            locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(interval);

            locationProvider = new ReactiveLocationProvider(this);
            // On a repeated start this cancels the previous stream, so only one subscription
            // writes the shared coordinates.
            if (subscription != null && !subscription.isUnsubscribed())
                subscription.unsubscribe();
            subscription = locationProvider.getUpdatedLocation(locationRequest).subscribe(new Action1<Location>() {
                @Override
                public void call(Location location) {
                    LittlePrincessHelper.current_latitude = location.getLatitude();
                    LittlePrincessHelper.current_longitude = location.getLongitude();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The system recreates the service after killing it. The restart then runs onStartCommand
        // again, which does not read the intent.
        return Service.START_STICKY;
    }


    private void pushServicetoForeground() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("location", "Location", NotificationManager.IMPORTANCE_LOW));
        // Notification id 1 is reused on each start, so repeated calls update one notification
        // instead of adding more.
        startForeground(1, new Notification.Builder(this, "location")
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle("GPS tool").build());
    }


}
