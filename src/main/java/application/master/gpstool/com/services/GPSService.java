/*
 * Registers the stored geofences with the location layer each time the service is started.
 * onStartCommand builds a LocationUtility and names this service as its add listener. It then
 * opens a DataBaseHelper, loads every geofence row and passes each row's fields to addGeoFences.
 * The success and failure callbacks only write a log line.
 */
package application.master.gpstool.com.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import application.master.gpstool.com.sqlite.DataBaseHelper;
import application.master.gpstool.com.sqlite.DataBaseModel;
import application.master.gpstool.com.utils.LocationUtility;
import application.master.gpstool.com.utils.S;

import java.util.ArrayList;

public class GPSService extends Service implements LocationUtility.OnGeoFenceAddListener {


    LocationUtility locationUtility;
    ArrayList<DataBaseModel> geofenceModels = new ArrayList<>();
    DataBaseHelper dataBaseHelper;


    public GPSService() {

    }

    /**
     * Needs dataBaseHelper to be set first. getData returns a new list that replaces the field, so
     * the clear() only empties the old list object, and the argument 0 plays no part in the query.
     */
    private void loadFromDatabase() {
        geofenceModels.clear();
        dataBaseHelper.open();

        geofenceModels = dataBaseHelper.getData(0);

        dataBaseHelper.close();
    }


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onGeoFenceAddFailed(String id) {
        S.L("failed to Add geofence");
    }

    @Override
    public void onGeoFenceAdded(String id) {
        S.L("Added geofence");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {

            // The listener is set before any geofence is added, so every add result reaches this
            // service.
            locationUtility = new LocationUtility(this);
            locationUtility.setOnGeoFenceAddListener(this);

            dataBaseHelper = new DataBaseHelper(this);
            loadFromDatabase();
            // Each row is registered with its title, description, geofence id, location, radius
            // distance and mode, in id-descending order as getData returns them.
            for (DataBaseModel model : geofenceModels) {
                locationUtility.addGeoFences(model.getTitle(), model.getDescription(), model.getGeoFenceId(),
                        model.getLocDetails(), model.getDistance(), model.getMode());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The system does not recreate the service after killing it, so geofences are registered
        // again only when something starts it explicitly.
        return Service.START_NOT_STICKY;
    }


}
