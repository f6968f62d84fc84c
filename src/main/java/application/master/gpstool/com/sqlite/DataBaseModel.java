/*
 * Holds one geofence row: its database id, geofence id, location, title, description, radius
 * distance, scheduled days, time and mode. The constructor without id is for records not yet
 * inserted, and the other is used when rows are read back with their database id. Fields are
 * assigned directly, so the days list is shared with the caller, not copied.
 */
package application.master.gpstool.com.sqlite;

import java.io.Serializable;
import java.util.ArrayList;

public class DataBaseModel implements Serializable {
    /**
     * Stays 0 when built with the constructor that takes no id.
     */
    int id;
    private String geoFenceId;
    private LocationDetails locDetails;
    private String title;
    private String description;
    float distance;
    ArrayList<String> days;
    long time;
    int mode;

    /**
     * For new records; id keeps its default of 0 until setId is called.
     */
    public DataBaseModel(String geoFenceId, LocationDetails locDetails, String title, String description, Float distance, ArrayList<String> days, long time, int mode) {
        this.geoFenceId = geoFenceId;
        this.locDetails = locDetails;
        this.title = title;
        this.description = description;
        // The distance parameter is a boxed Float, so passing null throws NullPointerException
        // when it is unboxed into the float field.
        this.distance = distance;

        this.days = days;
        this.time = time;
        this.mode = mode;
    }

    public DataBaseModel(int id, String geoFenceId, LocationDetails locDetails, String title, String description, Float distance, ArrayList<String> days, long time, int mode) {
        this.id = id;
        this.geoFenceId = geoFenceId;
        this.locDetails = locDetails;
        this.title = title;
        this.description = description;
        this.distance = distance;
        this.days = days;
        this.time = time;
        this.mode = mode;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this model.
     * DataBaseHelper.entry needs at least one element.
     */
    public ArrayList<String> getDays() {
        return days;
    }

    public String getDescription() {
        return description;
    }

    public float getDistance() {
        return distance;
    }

    public String getGeoFenceId() {
        return geoFenceId;
    }

    public int getId() {
        return id;
    }

    public LocationDetails getLocDetails() {
        return locDetails;
    }

    public int getMode() {
        return mode;
    }


    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setDays(ArrayList<String> days) {
        this.days = days;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setGeoFenceId(String geoFenceId) {
        this.geoFenceId = geoFenceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocDetails(LocationDetails locDetails) {
        this.locDetails = locDetails;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
