/*
 * Maps one recorded location point of a ride to and from the SQLite table trip_loc. TAB_DLL
 * creates the table, obtainContentValues turns a bean into column values for an insert, and
 * obtainTripLoclBean fills a bean from the cursor's current row. Coordinates and the timestamp
 * travel as text, matching the TEXT columns.
 */
package com.ww.velbevex.bean.trip;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

public class TripLocBean {
    public static final String TABLE_NAME = "trip_loc";

    /**
     * The lat and lon columns are NOT NULL, so an insert whose lat or lon is null fails. IF NOT
     * EXISTS lets this statement run on every open without error.
     */
    public static final String TAB_DLL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "    id      INTEGER PRIMARY KEY AUTOINCREMENT" +
            "                    UNIQUE" +
            "                    NOT NULL," +
            "    lat     TEXT  NOT NULL," +
            "    lon     TEXT  NOT NULL," +
            "    trip_id TEXT," +
            "    user_id TEXT," +
            "    bicycle_id TEXT," +
            "    date    TEXT," +
            "    flag    INTEGER DEFAULT (0)" +
            ");";

    public int id;
    public String date;
    public String bicycleId;
    public String lat;
    public String lon;
    public int flag = 0;
    public String tripId;
    public String userId;

    public TripLocBean() {
    }

    public TripLocBean(String tripId, String bicycleId, String userId, String lat, String lon) {
        this.tripId = tripId;
        this.bicycleId = bicycleId;
        this.lat = lat;
        this.lon = lon;
        this.userId = userId;
        // Stores seconds since the epoch as a decimal string. Integer division drops the
        // milliseconds, so 12,345,678 ms becomes "12345".
        this.date = String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 获取对象内部数据
     *
     * @return ContentValues
     */
    @NonNull
    public ContentValues obtainContentValues() {
        // id is left out so that AUTOINCREMENT assigns it, and flag is left out so that an insert
        // gets the column default 0.
        ContentValues values = new ContentValues();
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("date", date);
        values.put("trip_id", tripId);
        values.put("user_id", userId);
        values.put("bicycle_id", bicycleId);
        return values;
    }

    /**
     * 通过数据库获取对象
     *
     * @param cursor
     * @return
     */
    public TripLocBean obtainTripLoclBean(@NonNull Cursor cursor) {

        // Reads the cursor's current row into this same object and returns it, so the cursor must
        // already be positioned on a row. flag is not read, so it keeps whatever value it had
        // before.
        this.date = cursor.getString(cursor.getColumnIndex("date"));
        this.tripId = cursor.getString(cursor.getColumnIndex("trip_id"));
        this.userId = cursor.getString(cursor.getColumnIndex("user_id"));
        this.lat = cursor.getString(cursor.getColumnIndex("lat"));
        this.lon = cursor.getString(cursor.getColumnIndex("lon"));
        this.id = cursor.getInt(cursor.getColumnIndex("id"));
        this.bicycleId = cursor.getString(cursor.getColumnIndex("bicycle_id"));

        return this;
    }

    @Override
    public String toString() {
        return "TripLocBean{" +
                "date='" + date + '\'' +
                ", bicycleId='" + bicycleId + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", tripId='" + tripId + '\'' +
                '}';
    }
}
