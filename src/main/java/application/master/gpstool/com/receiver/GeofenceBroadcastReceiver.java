/*
 * Turns a geofence transition broadcast into a notification. onReceive reads the transition code
 * from the platform's GeofencingEvent and the place details, record id and title from the "bundle"
 * extra. mapTransition builds the message, and only a recognised code leads on to the database
 * lookup. The stored record's days decide whether to notify, and the voice preference decides
 * whether the message is also spoken through TextToSpeechService.
 */
package application.master.gpstool.com.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import application.master.gpstool.com.LittlePrincessClass;
import application.master.gpstool.com.NotificationActivity;
import application.master.gpstool.com.R;
import application.master.gpstool.com.services.TextToSpeechService;
import application.master.gpstool.com.sqlite.DataBaseHelper;
import application.master.gpstool.com.sqlite.DataBaseModel;
import application.master.gpstool.com.sqlite.LocationDetails;
import application.master.gpstool.com.utils.Utility;

import com.google.android.gms.location.GeofencingEvent;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    DataBaseHelper dbHelper;
    Bundle extras;
    Utility utility;

    /**
     * Reads the LocationDetails stored under "locationdetails" in extras, so onReceive must set
     * extras first. Codes 1 and 2 match the Geofence enter and exit constants; any code other than
     * 1, 2 or 3 gives null.
     */
    private String mapTransition(int transition){
    switch (transition){
        case 1:
            return "You have entered to "+((LocationDetails)extras.getSerializable("locationdetails")).getAddressName();

        case 2:
            return "You have exited from "+((LocationDetails)extras.getSerializable("locationdetails")).getAddressName();
        case 3:
            return "You are near to "+((LocationDetails)extras.getSerializable("locationdetails")).getAddressName();

        default:
            return null;

    }}
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            utility=new Utility(context);
            extras=intent.getBundleExtra("bundle");
            GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
            int geofenceTransistion = geofencingEvent.getGeofenceTransition();
            String msg=mapTransition(geofenceTransistion);
            // A null message means an unhandled transition, so nothing is read from the database
            // and no notification is sent.
            if (msg != null) {
                dbHelper=new DataBaseHelper(context);
                dbHelper.open();
                String geoId=extras.getString("geoId");
                LittlePrincessClass.ShowToast(context,""+geoId);
                DataBaseModel model=dbHelper.getDataByGeoId(geoId);
                // The connection is closed right after the single lookup; the record is used from
                // memory afterwards.
                dbHelper.close();
                // The record applies when its days text contains the value Utility.getCurrentDay
                // returns or the word everyday; contains matches substrings.
                if(model.getDays().contains(Utility.getCurrentDay())| model.getDays().contains("everyday")) {
                    Intent notificationIntent = new Intent(context, NotificationActivity.class);
                    notificationIntent.putExtra("model", model);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The record id serves as both the PendingIntent request code and the
                    // notification id. A later transition for the same record therefore replaces
                    // its notification, and FLAG_UPDATE_CURRENT refreshes the intent's model
                    // extra.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(extras.getString("title"))
                            .setContentText(msg)
                            .setAutoCancel(true)
                            .setContentIntent(PendingIntent.getActivity(context, model.getId(), notificationIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

                    notificationManager.notify(model.getId(), notificationBuilder.build());
                    // Speaks the same message followed by the record's title, only when the
                    // prefVoice preference is true.
                    if(utility.getBoolFromPref("prefVoice")){
                        Intent i=new Intent(context, TextToSpeechService.class);
                        i.putExtra("speech",msg+". You are suppossed to "+model.getTitle());
                        context.startService(i);
                    }
                }
            }

        } catch(SQLException e){
            // Only SQLException is caught here; any other exception propagates out of onReceive.
            e.printStackTrace();
        }
    }
}
