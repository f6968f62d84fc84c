package application.master.gpstool.com.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.location.LocationRequest;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Subscription;

/**
 * Started service built around one location subscription, kept alive by START_STICKY.
 */
public class LocationService extends Service {
    /**
     * Requested update interval in milliseconds: 10 * 1000 = 10 seconds.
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
        // The guard skips a subscription that was never created or is already released.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            pushServicetoForeground();
            locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(interval);

            locationProvider = new ReactiveLocationProvider(this);
            // A second start command must not leave an earlier subscription running alongside a
            // new one.
            if (subscription != null && !subscription.isUnsubscribed())
                subscription.unsubscribe();
            subscription = locationProvider.getUpdatedLocation(locationRequest).subscribe(new rx.functions.Action1<android.location.Location>() {
                @Override
                public void call(android.location.Location location) {
                    application.master.gpstool.com.LittlePrincessHelper.current_latitude = location.getLatitude();
                    application.master.gpstool.com.LittlePrincessHelper.current_longitude = location.getLongitude();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The system recreates the service after killing it, and may then deliver a null intent.
        return Service.START_STICKY;
    }


    private void pushServicetoForeground() {
        android.app.NotificationManager manager = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new android.app.NotificationChannel("location", "Location", android.app.NotificationManager.IMPORTANCE_LOW));
        startForeground(1, new android.app.Notification.Builder(this, "location")
                .setSmallIcon(application.master.gpstool.com.R.mipmap.ic_launcher).setContentTitle("GPS tool").build());
    }


}
