/*
 * Stores saved maps in their own gpstoolsavedmap.db file, in one table whose fields are all
 * strings. open, openToRead and openToWrite each create a new SQLiteHelper and database handle.
 * Methods called on a closed or unopened instance fail, since sqLiteHelper and sqLiteDatabase are
 * unset. The check and list methods fetch a readable database from the current helper. Inserts and
 * deletes use whichever handle was opened last.
 */
package application.master.gpstool.com.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import application.master.gpstool.com.classes.SavedAllMapData;

import java.util.ArrayList;
import java.util.List;

public class SqliteSavedMap {
    public static final String KEY_MAP_ROW_ID = "row_id";
    public static final String KEY_MAP_NAME = "map_name";
    public static final String KEY_MAP_CATEGORY = "map_category";
    public static final String KEY_MAP_LATLNG_DATA = "map_latlng_data";
    public static final String KEY_MAP_POLYLINE_DATA = "map_plyline_data";
    public static final String KEY_MAP_PERIMETER = "map_perimeter";
    public static final String KEY_MAP_AREA = "map_area";
    public static final String KEY_MAP_DISTANCE = "map_distance";
    public static final String KEY_MAP_SELECTED_FUNCTION = "map_selected_function";


    public static final String MAP_TABLE = "saved_map";
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "gpstoolsavedmap.db";
    /**
     * SQLite does not enforce varchar lengths, so longer strings are stored in full. These columns
     * get TEXT affinity.
     */
    private static final String CREATE_MAP_TABLE = "create table " + MAP_TABLE + " (" +
            KEY_MAP_ROW_ID + " integer primary key autoincrement, " +
            KEY_MAP_NAME + " varchar(100), " +
            KEY_MAP_CATEGORY + " varchar(100)," +
            KEY_MAP_LATLNG_DATA + " varchar(200)," +
            KEY_MAP_POLYLINE_DATA + " varchar(200)," +
            KEY_MAP_PERIMETER + " varchar(100)," +
            KEY_MAP_AREA + " varchar(100)," +
            KEY_MAP_DISTANCE + " varchar(100)," +
            KEY_MAP_SELECTED_FUNCTION + " varchar(10));";
    /**
     * Scratch object reused while listing. After getSavedMapList it refers to the last row built.
     */
    SavedAllMapData savedMapData;
    private Context context;
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteHelper sqLiteHelper;

    public SqliteSavedMap(Context c) {
        context = c;
    }

    /**
     * Behaves the same as openToWrite.
     */
    public SqliteSavedMap open() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public SqliteSavedMap openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SqliteSavedMap openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper also closes the database handle it opened.
     */
    public void close() {
        sqLiteHelper.close();
    }

    public long InsertSavedMapData(String mapName, String mapCategory, String mapLatlngData, String mapPolylineData, String mapPerimeter, String mapArea, String mapDistance, String mapFunction) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_MAP_NAME, mapName);
        initialValues.put(KEY_MAP_CATEGORY, mapCategory);
        initialValues.put(KEY_MAP_LATLNG_DATA, mapLatlngData);
        initialValues.put(KEY_MAP_POLYLINE_DATA, mapPolylineData);
        initialValues.put(KEY_MAP_PERIMETER, mapPerimeter);
        initialValues.put(KEY_MAP_AREA, mapArea);
        initialValues.put(KEY_MAP_DISTANCE, mapDistance);
        initialValues.put(KEY_MAP_SELECTED_FUNCTION, mapFunction);

        // insertOrThrow throws SQLException on failure instead of returning -1. On success it
        // returns the new row_id.
        return sqLiteDatabase.insertOrThrow(MAP_TABLE, null, initialValues);

    }

    /**
     * Returns a raw List whose elements are SavedAllMapData, in the order the query yields them.
     * An empty table logs an error and returns an empty list.
     */
    public List getSavedMapList() {
        List<SavedAllMapData> mapData = new ArrayList<SavedAllMapData>();
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + MAP_TABLE, null);

        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                Log.e("Cursor ::", "Cursor null...");
            } else {
                if (cursor.moveToFirst()) {
                    do {
                        this.savedMapData = new SavedAllMapData();
                        this.savedMapData.row_id = cursor.getInt(cursor.getColumnIndex(KEY_MAP_ROW_ID));
                        this.savedMapData.map_name = cursor.getString(cursor.getColumnIndex(KEY_MAP_NAME));
                        this.savedMapData.map_category = cursor.getString(cursor.getColumnIndex(KEY_MAP_CATEGORY));
                        this.savedMapData.map_latlng_data = cursor.getString(cursor.getColumnIndex(KEY_MAP_LATLNG_DATA));
                        this.savedMapData.map_polyline_data = cursor.getString(cursor.getColumnIndex(KEY_MAP_POLYLINE_DATA));
                        this.savedMapData.map_perimeter = cursor.getString(cursor.getColumnIndex(KEY_MAP_PERIMETER));
                        this.savedMapData.map_area = cursor.getString(cursor.getColumnIndex(KEY_MAP_AREA));
                        this.savedMapData.map_distance = cursor.getString(cursor.getColumnIndex(KEY_MAP_DISTANCE));
                        this.savedMapData.map_selected_function = cursor.getString(cursor.getColumnIndex(KEY_MAP_SELECTED_FUNCTION));
                        mapData.add(this.savedMapData);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }
        return mapData;
    }

    public void deleteSavedMapData_byID(int row_id) {

        // row_id is the primary key, so at most one row is removed.
        sqLiteDatabase.delete(MAP_TABLE, KEY_MAP_ROW_ID + "=" + row_id, null);
    }

    public void deleteAllSavedMapData() {
        // Removes every row. With AUTOINCREMENT, later inserts still do not reuse old row_id
        // values.
        sqLiteDatabase.execSQL("delete from " + MAP_TABLE);
    }

    /**
     * Returns true when at least one row exists. It loads every row only to read the count.
     */
    public boolean CheckSavedMapDataExist() {
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + MAP_TABLE, null);
        if ((cursor == null) || (cursor.getCount() == 0)) {
            if (cursor != null)
                cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    public boolean CheckSavedMapDataByLatLng(String latLng) {
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        // Exact, case-sensitive string match. A null argument becomes the text "null" through
        // String.valueOf, so it matches only a row holding that literal.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + MAP_TABLE + " WHERE " + KEY_MAP_LATLNG_DATA + "=?", new String[]{String.valueOf(latLng)});
        if ((cursor == null) || (cursor.getCount() == 0)) {
            if (cursor != null)
                cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    public boolean CheckSavedMapDataByName(String name) {
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        // Same check as by coordinates, but against map_name. The match is exact, so names
        // differing only in case count as different.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + MAP_TABLE + " WHERE " + KEY_MAP_NAME + "=?", new String[]{String.valueOf(name)});
        if ((cursor == null) || (cursor.getCount() == 0)) {
            if (cursor != null)
                cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * The constructor ignores its name, factory and version arguments and always uses
     * DATABASE_NAME and DATABASE_VERSION.
     */
    public class SQLiteHelper extends SQLiteOpenHelper {
        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(CREATE_MAP_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int arg1, int arg2) {
        }
    }

}
