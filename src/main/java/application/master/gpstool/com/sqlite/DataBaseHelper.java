/*
 * Reads and writes geofence rows in the geofence_info table of the "geofence" database. open()
 * creates a DBHelper and a writable database that entry, getData, getDataByGeoId and remove all
 * use, so open must come before them and close after. Most values are stored as TEXT and parsed
 * back in getModel: latitude, longitude, distance and time. Days are kept as one comma-joined
 * string, which entry builds and getModel splits back into a list.
 */
package application.master.gpstool.com.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DataBaseHelper {

    /**
     * These column names are shared by the CREATE statement, the inserts and the cursor reads, so
     * renaming one changes all three.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_GEOFENCE_ID = "geo_id";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_DISTANCE = "distance";
    public static final String KEY_DAYS = "days";
    public static final String KEY_TIME = "time";
    public static final String KEY_ADDRESS_NAME = "address_name";
    public static final String KEY_MODE = "mode";


    public static final String DATABASE_TABLE_NAME = "geofence_info";
    /**
     * Raising this version runs onUpgrade, which drops the table and loses all stored rows.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "geofence";
    private final Context context;
    private DBHelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;

    public DataBaseHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds a model from the cursor's current row. The TEXT columns are parsed, so a non-numeric
     * stored value throws NumberFormatException.
     */
    private DataBaseModel getModel(Cursor cursor) {
        ArrayList<String> weekdays = new ArrayList<>();
        int id = Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID)));
        String geofence_id = cursor.getString(cursor.getColumnIndex(KEY_GEOFENCE_ID));
        LocationDetails locationDetails = new LocationDetails(cursor.getString(cursor.getColumnIndex(KEY_ADDRESS_NAME)),
                Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_LATITUDE))),
                Double.parseDouble(cursor.getString(cursor.getColumnIndex(KEY_LONGITUDE))));
        String title = cursor.getString(cursor.getColumnIndex(KEY_TITLE));
        String description = cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION));
        float distance = Float.parseFloat(cursor.getString(cursor.getColumnIndex(KEY_DISTANCE)));
        int mode = cursor.getInt(cursor.getColumnIndex(KEY_MODE));
        // For example, "Mon,Wed" becomes [Mon, Wed]. An empty stored string gives a one-element
        // list [""].
        String[] scheduledDays = cursor.getString(cursor.getColumnIndex(KEY_DAYS)).split(",");
        for (String day : scheduledDays) {
            weekdays.add(day);
        }
        long time = Long.parseLong(cursor.getString(cursor.getColumnIndex(KEY_TIME)));
        return new DataBaseModel(id, geofence_id, locationDetails, title, description, distance, weekdays, time, mode);
    }

    /**
     * Throws NullPointerException if open() was never called, because dbHelper is still null.
     */
    public void close() {
        dbHelper.close();
    }


    /**
     * Inserts one row and returns the new auto-incremented id, or -1 if the insert fails. The
     * model's own id is ignored.
     */
    public long entry(DataBaseModel geofenceModel) {
        ContentValues initialValues = new ContentValues();

        StringBuilder scheduledDays = new StringBuilder();
        initialValues.put(KEY_GEOFENCE_ID, geofenceModel.getGeoFenceId());
        initialValues.put(KEY_ADDRESS_NAME, geofenceModel.getLocDetails().getAddressName());
        initialValues.put(KEY_LATITUDE, geofenceModel.getLocDetails().getLatitude());
        initialValues.put(KEY_LONGITUDE, geofenceModel.getLocDetails().getLongitude());
        initialValues.put(KEY_TITLE, geofenceModel.getTitle());
        initialValues.put(KEY_DESCRIPTION, geofenceModel.getDescription());
        initialValues.put(KEY_DISTANCE, geofenceModel.getDistance());
        initialValues.put(KEY_MODE, geofenceModel.getMode());
        // The days list must not be empty, because get(0) throws on an empty list. For example,
        // [Mon, Wed, Fri] is stored as "Mon,Wed,Fri".
        scheduledDays.append(geofenceModel.getDays().get(0));
        if (geofenceModel.getDays().size() > 1)
            for (int i = 1; i < geofenceModel.getDays().size(); i++) {
                scheduledDays.append(",");
                scheduledDays.append(geofenceModel.getDays().get(i));
            }
        initialValues.put(KEY_DAYS, scheduledDays.toString());
        initialValues.put(KEY_TIME, geofenceModel.getTime());

        return sqLiteDatabase.insert(DATABASE_TABLE_NAME, null, initialValues);

    }


    /**
     * Returns every row, with the highest id first; the id parameter is not used in the query. If
     * a row fails to parse, the stack trace is printed and the rows read before it are returned.
     */
    public ArrayList<DataBaseModel> getData(int id) {
        ArrayList<DataBaseModel> geofenceModels = new ArrayList<>();
        try {
            Cursor cursor = sqLiteDatabase.query(DATABASE_TABLE_NAME, null, null, null, null, null, KEY_ID + " DESC");
            if (cursor != null && cursor.moveToFirst()) {

                do {
                    geofenceModels.add(getModel(cursor));

                } while (cursor.moveToNext());

            }
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return geofenceModels;
    }

    /**
     * The loop overwrites model on each row, so among rows sharing geo_id the last one in
     * id-descending order is returned. For example, if ids 7 and 3 share a geo_id, the row with id
     * 3 comes back. Returns null when nothing matches.
     */
    public DataBaseModel getDataByGeoId(String geo_id) {

        DataBaseModel model = null;
        Cursor cursor = sqLiteDatabase.query(DATABASE_TABLE_NAME, null, KEY_GEOFENCE_ID + "=?", new String[]{String.valueOf(geo_id)}, null, null, KEY_ID + " DESC");
        if (cursor != null && cursor.moveToFirst()) {

            do {
                model = getModel(cursor);

            } while (cursor.moveToNext());
            cursor.close();

            return model;

        }
        if (cursor != null)
            cursor.close();

        return null;
    }


    /**
     * Each call creates a new DBHelper. getWritableDatabase runs onCreate the first time the
     * database file does not exist.
     */
    public DataBaseHelper open() throws SQLException {
        dbHelper = new DBHelper(context);
        sqLiteDatabase = dbHelper.getWritableDatabase();
        return this;
    }

    public int remove(int id) throws SQLException {

        // Returns the number of rows deleted: 0 when the id is absent, and at most 1 since id is
        // the primary key.
        return sqLiteDatabase.delete(DATABASE_TABLE_NAME, KEY_ID + "='" + id + "'", null);
    }


    /**
     * Creates the table on first open and recreates it on a version change.
     */
    public static class DBHelper extends SQLiteOpenHelper {
        private static final String DATABASE_CREATE = "CREATE TABLE " + DATABASE_TABLE_NAME + " (" +
                KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                KEY_GEOFENCE_ID + " TEXT NOT NULL, " +
                KEY_ADDRESS_NAME + " TEXT NOT NULL, " +
                KEY_LATITUDE + " TEXT NOT NULL, " +
                KEY_LONGITUDE + " TEXT NOT NULL, " +
                KEY_TITLE + " TEXT NOT NULL, " +
                KEY_DESCRIPTION + " TEXT NOT NULL, " +
                KEY_DISTANCE + " TEXT NOT NULL, " +
                KEY_DAYS + " TEXT NOT NULL, " +
                KEY_TIME + " TEXT NOT NULL, " +
                KEY_MODE + " INTEGER NOT NULL" +
                ");";

        public DBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
            // Every stored geofence is discarded on upgrade, not migrated.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_NAME);
            onCreate(sqLiteDatabase);
        }
    }

}
