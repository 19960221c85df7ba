/*
 * SQLite store for trip location points and for ad and file-download records. One process-wide
 * helper is made by init and fetched by getInstance. Points are added with insert and read back
 * per trip and user through plain, template and Rx queries, each selecting only rows whose flag is
 * 0. findTripIdByNoUpload lists trips that still have such rows, and delTripLoc removes a trip's
 * rows. The ad and download tables are only created and rebuilt here.
 */
package com.ww.velbevex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ww.velbevex.bean.trip.TripLocBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import ww.com.core.Logger;

/** 数据库 */
public class BicycleDbHelper extends SQLiteOpenHelper {
    /**
     * Null until init runs; until then getInstance throws.
     */
    private static BicycleDbHelper instance;

    /**
     * Double-checked creation: later calls return the existing helper and ignore their context.
     */
    public static final BicycleDbHelper init(Context context) {
        if (instance == null) {
            synchronized (BicycleDbHelper.class) {
                if (instance == null) {
                    instance = new BicycleDbHelper(context);
                }
            }
        }
        return instance;
    }

    public static final BicycleDbHelper getInstance() {
        if (instance == null) {
            throw new NullPointerException("请先调用 init(Context context) 方法");
        }
        return instance;
    }


    //数据库名
    private static final String DATABASE_NAME = "bicycle_001";
    /**
     * Raising this makes existing databases go through onUpgrade.
     */
    private static final int DATABASE_VERSION = 4;

    private BicycleDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // flag defaults to 0, and the queries below read only rows with flag 0.
        String sql_tb_trip_loc = "CREATE TABLE IF NOT EXISTS trip_loc (" +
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
        db.execSQL(sql_tb_trip_loc);

        String createTbAd = "create table if not exists `tb_ad_info`(\n" +
                "    `id` text primary key,\n" +
                "    `title` text,\n" +
                "    `type` text,\n" +
                "    `show_num` text,\n" +
                "    `file_path` text,\n" +
                "    `file_name` text,\n" +
                "    `show_time` text,\n" +
                "    `start` text,\n" +
                "    `end` text,\n" +
                "    `url` text,\n" +
                "    `is_headquarters` text\n" +
                ");";
        db.execSQL(createTbAd);
        // The key is (ad_id, url), so one url can be stored once per ad. ad_id, url and tagUrl
        // must be non-null.
        String createFileDownloader = "create table if not exists `tb_file_downloader`(\n" +
                "    `ad_id` text not null,\n" +
                "    `url` text not null,\n" +
                "    `tagUrl` text not null,\n" +
                "    `path` text,\n" +
                "    `type` text,\n" +
                "    `file_name` text,\n" +
                "    `file_size` text ,\n" +
                "    `download_size` text ,\n" +
                "    `show_time` text ,\n" +
                "    `state`  text,\n" +
                "    `start`  text,\n" +
                "    `end`  text,\n" +
                "    `is_headquarters`  text,\n" +
                "    PRIMARY Key( `ad_id`, `url`)\n" +
                ");";
        db.execSQL(createFileDownloader);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades drop and rebuild only the ad and download tables, so their rows are lost.
        // trip_loc is left as is, so stored points survive any version change.
        db.execSQL("DROP TABLE IF EXISTS tb_ad_info");
        String createTbAd = "create table if not exists `tb_ad_info`(\n" +
                "    `id` text primary key,\n" +
                "    `title` text,\n" +
                "    `type` text,\n" +
                "    `show_num` text,\n" +
                "    `file_path` text,\n" +
                "    `file_name` text,\n" +
                "    `show_time` text,\n" +
                "    `start` text,\n" +
                "    `end` text,\n" +
                "    `url` text,\n" +
                "    `is_headquarters` text\n" +
                ");";
        db.execSQL(createTbAd);

        db.execSQL("DROP TABLE IF EXISTS tb_file_downloader");
        String createFileDownloader = "create table if not exists `tb_file_downloader`(\n" +
                "    `ad_id` text not null,\n" +
                "    `url` text not null,\n" +
                "    `tagUrl` text not null,\n" +
                "    `path` text,\n" +
                "    `type` text,\n" +
                "    `file_name` text,\n" +
                "    `file_size` text ,\n" +
                "    `download_size` text ,\n" +
                "    `show_time` text ,\n" +
                "    `state`  text,\n" +
                "    `start`  text,\n" +
                "    `end`  text,\n" +
                "    `is_headquarters`  text,\n" +
                "    PRIMARY Key( `ad_id`, `url`)\n" +
                ");";
        db.execSQL(createFileDownloader);
    }


    public void insert(TripLocBean bean) {
        Logger.d(">>> gather: 行程地理位置采集成功:" + bean);
        // Rows come from the bean's own ContentValues. SQLiteDatabase.insert reports failure by
        // returning -1, not by throwing.
        this.getWritableDatabase().insert("trip_loc", null, bean.obtainContentValues());
    }

    /**
     * Runs the query when subscribed, on the subscribing thread since no scheduler is set. It
     * emits the open cursor once and never completes, so the consumer must close the cursor.
     */
    private Observable<Cursor> queryObservable(final String sql, final String[] args) {
        return Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(getReadableDatabase().rawQuery(sql, args));
                }
            }
        });

    }


    /**
     * 将查询结果游标映射为结果对象
     */
    public interface RowMapper<T> {
        /**
         * Called once with the whole cursor before any row is read. The mapper moves through the
         * rows itself and must not close the cursor.
         */
        T mapRow(Cursor cursor);
    }


    /**
     * Closes the cursor after mapping, even if the mapper throws. Returns null when the cursor is
     * null or the mapper throws; the exception is printed, not rethrown.
     */
    public <T> T queryTemplate(String sql, String[] args, RowMapper<T> mapperT) {
        T result = null;
        Cursor cursor = this.getReadableDatabase().rawQuery(sql, args);
        if (cursor != null) {
            try {
                result = mapperT.mapRow(cursor);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 查询
     *
     * @param userId         用户ID
     * @param tripId         行程ID
     * @param onNextCallback
     */
    public void queryRxTripBeanList(String userId, String tripId, Action1<List<TripLocBean>> onNextCallback) {
        // Arguments are tripId then userId, matching the placeholder order. With no scheduler, the
        // query, the mapping and the callback all run synchronously on the calling thread. map
        // closes the cursor after reading it.
        queryObservable("SELECT * FROM trip_loc WHERE flag = 0 and trip_id = ? and user_id = ?", new String[]{tripId, userId})
                .map(new Func1<Cursor, List<TripLocBean>>() {
                    @Override
                    public List<TripLocBean> call(Cursor cursor) {
                        List<TripLocBean> beanList = new ArrayList<TripLocBean>();
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                beanList.add(new TripLocBean().obtainTripLoclBean(cursor));
                            }
                        }
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return beanList;
                    }
                })
                .subscribe(onNextCallback);
    }

    public List<TripLocBean> queryTripBeanList(String userId, String tripId) {
        // Same query through queryTemplate: an empty list when no rows match, and null if reading
        // a row throws.
        return queryTemplate("SELECT * FROM trip_loc WHERE flag = 0 and trip_id = ? and user_id = ?", new String[]{tripId, userId}, new RowMapper<List<TripLocBean>>() {
            @Override
            public List<TripLocBean> mapRow(Cursor cursor) {
                List<TripLocBean> beanList = new ArrayList<TripLocBean>();
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        beanList.add(new TripLocBean().obtainTripLoclBean(cursor));
                    }
                }
                return beanList;
            }
        });
    }


    /**
     * 普通方式直接 query
     *
     * @param userId 用户ID
     * @param tripId 行程ID
     */
    public List<TripLocBean> findAllTripBeanList(String userId, String tripId) {
        List<TripLocBean> beanList = new ArrayList<TripLocBean>();
        // A failure while reading is printed, and the rows read so far are returned.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM trip_loc WHERE flag = 0 and trip_id = ? and user_id = ?", new String[]{tripId, userId});
        try {
            Logger.d(">>> sql: count" + cursor.getCount());
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    beanList.add(new TripLocBean().obtainTripLoclBean(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return beanList;
    }


    /**
     * 查询未上传记录
     */
    public List<String> findTripIdByNoUpload(String userId) {
        List<String> tripIds = new ArrayList<String>();
        // GROUP BY returns each trip once. For example, 5 pending rows in trip A and 2 in trip B
        // give [A, B].
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT trip_id FROM trip_loc WHERE flag = 0 and user_id = ? GROUP BY trip_id", new String[]{userId});
        try {
            Logger.d(">>> sql: count" + cursor.getCount());
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    tripIds.add(cursor.getString(cursor.getColumnIndex("trip_id")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tripIds;
    }


    public void delTripLoc(String tripId) {
        // Deletes every row of the trip, whatever its user or flag.
        this.getWritableDatabase().execSQL("DELETE FROM trip_loc WHERE trip_id = ?", new String[]{tripId});
    }
}
