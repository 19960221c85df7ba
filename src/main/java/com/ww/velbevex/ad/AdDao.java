/*
 * Stores advertisement records and their download progress in two SQLite tables through
 * BicycleDbHelper: tb_ad_info holds the current ad list, and tb_file_downloader holds one row per
 * downloaded file with its url, local path, sizes and show window. Writes go through runWrite,
 * which takes the writable database, runs one SqlAction and turns any exception into a false
 * return. Reads go through helper.queryTemplate with a RowMapper that walks the cursor and builds
 * beans. AdService first clears tb_ad_info, then saves a fresh list, then asks for
 * tb_file_downloader rows whose ad_id is no longer present.
 */
package com.ww.velbevex.ad;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ww.velbevex.bean.ad.AdBean;
import com.ww.velbevex.bean.ad.UrlPathBean;
import com.ww.velbevex.db.BicycleDbHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ww.com.core.Logger;
import ww.com.core.utils.DateUtils;

public class AdDao {

    public AdDao(BicycleDbHelper helper) {
        this.helper = helper;
    }

    /**
     * Supplies both the writable database for runWrite and the query template used by every
     * finder.
     */
    private BicycleDbHelper helper;


    /**
     * One unit of write work; runWrite hands it the writable database and reports whether it
     * finished without throwing.
     */
    interface SqlAction {
        void execSQL(SQLiteDatabase db);
    }

    /**
     * Deletes every row of tb_ad_info and leaves tb_file_downloader untouched, so until saveAdBeen
     * restores their ids, all download rows look orphaned to findUrlPathBeenByNotAdBean.
     */
    public boolean clearTableByAdBean() {
        return runWrite(new SqlAction() {
            @Override
            public void execSQL(SQLiteDatabase db) {
                db.execSQL("delete from tb_ad_info");
            }
        });
    }

    public List<UrlPathBean> findUrlPathBeenByNotAdBean() {
        // Orphaned download rows are those whose ad_id matches no id in tb_ad_info, for example
        // after the ad list was replaced and an ad dropped out.
        String sql = "select * from `tb_file_downloader` where `ad_id` not in(select `id` from `tb_ad_info`);";
        return helper.queryTemplate(sql, null, new BicycleDbHelper.RowMapper<List<UrlPathBean>>() {
            @Override
            public List<UrlPathBean> mapRow(Cursor cursor) {
                List<UrlPathBean> beans = new ArrayList<UrlPathBean>();
                while (cursor.moveToNext()) {
                    beans.add(new UrlPathBean(cursor));
                }
                return beans;
            }
        });
    }

    public List<UrlPathBean> findAllUrlPathBeen() {
        // limit 0, 100 skips no rows and returns at most the first 100, so a larger table is only
        // partly listed.
        return helper.queryTemplate("select * from `tb_file_downloader` limit 0, 100;", null, new BicycleDbHelper.RowMapper<List<UrlPathBean>>() {
            @Override
            public List<UrlPathBean> mapRow(Cursor cursor) {
                List<UrlPathBean> beans = new ArrayList<UrlPathBean>();
                while (cursor.moveToNext()) {
                    beans.add(new UrlPathBean(cursor));
                }
                return beans;
            }
        });
    }


    /**
     * Returns false if any insert fails, and also on a null list, which throws in the loop. The
     * rethrown exception reaches runWrite, and endTransaction without setTransactionSuccessful
     * rolls back every row of the batch.
     */
    public boolean saveAdBeen(final List<AdBean> list) {
        return runWrite(new SqlAction() {
            @Override
            public void execSQL(SQLiteDatabase db) {
                try {
                    db.beginTransaction();
                    for (AdBean adBean : list) {
                        // REPLACE deletes any existing row that conflicts with the new one on a
                        // unique constraint before inserting, so saving an ad again overwrites it
                        // rather than failing.
                        String sql = "REPLACE INTO tb_ad_info(`id`, `title`, `type`, `show_num`, `file_path`, `file_name`, `start`, `end`,  `is_headquarters`, `show_time`,`url`) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?);";
                        Logger.d(sql);
                        db.execSQL(sql, new Object[]{
                                adBean.getId(), adBean.getTitle(), adBean.getType(), adBean.getShow_num(),
                                adBean.getFile_path(), adBean.getFile_name(),
                                adBean.getStart(), adBean.getEnd(),
                                adBean.getIs_headquarters(), adBean.getShow_time(), adBean.getUrl()
                        });
                    }
                    // Marks the batch for commit; it is only reached when every insert succeeded.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    throw e;
                } finally {
                    db.endTransaction();
                }

            }
        });
    }

    /**
     * Called when a download starts; if a row conflicting under the table's unique constraints
     * already exists, REPLACE writes over it instead of failing.
     */
    public boolean saveUrlPathBean(final UrlPathBean bean) {
        return runWrite(new SqlAction() {
            @Override
            public void execSQL(SQLiteDatabase db) {
                String sql = "REPLACE INTO tb_file_downloader (" +
                        "`ad_id`, " +
                        "`url`, " +
                        "`tagUrl`," +
                        "`path`, " +
                        "`file_name`, " +
                        "`file_size`, " +
                        "`download_size`, " +
                        "`state`, " +
                        "`type`, " +
                        "`start`, " +
                        "`end`, " +
                        "`is_headquarters`, " +
                        "`show_time`" +
                        ") values (" +
                        "?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?" +
                        ");";
                Logger.d(sql);
                db.execSQL(sql, new Object[]{
                        bean.getAdId(), bean.getUrl(), bean.getTagUrl(),
                        bean.getPath(), bean.getFileName(), bean.getFileSize(),
                        bean.getDownloadSize(), bean.getState(), bean.getType(),
                        bean.getStart(), bean.getEnd(), bean.getIs_headquarters(),
                        bean.getShow_time()
                });
            }
        });
    }

    /**
     * Writes progress only. The row is matched on ad_id, url and tagUrl together, so a bean whose
     * tagUrl differs from the saved row updates nothing and still returns true.
     */
    public boolean updateUrlPathBean(final UrlPathBean bean) {
        return runWrite(new SqlAction() {
            @Override
            public void execSQL(SQLiteDatabase db) {
                String sql = "update  tb_file_downloader set " +
                        "`path` = ?, " +
                        "`file_name` = ?, " +
                        "`file_size` =  ?, " +
                        "`download_size` = ? ," +
                        "`state` = ? where `ad_id` = ? and `url` = ? and `tagUrl` = ?;";
                db.execSQL(sql, new Object[]{
                        bean.getPath(), bean.getFileName(),
                        bean.getFileSize(), bean.getDownloadSize(),
                        bean.getState(), bean.getAdId(), bean.getUrl(),
                        bean.getTagUrl()
                });
            }
        });
    }


    /**
     * Matches only ad_id and url, so every row for that pair is removed whatever its tagUrl.
     */
    public boolean deleteUrlPathBean(final UrlPathBean bean) {
        return runWrite(new SqlAction() {
            @Override
            public void execSQL(SQLiteDatabase db) {
                String sql = "delete from tb_file_downloader where `ad_id` = ?" +
                        " and `url` = ?";
                db.execSQL(sql, new Object[]{bean.getAdId(), bean.getUrl()});
            }
        });
    }


    public List<AdBean> findAllAdBeen() {
        // At most 100 ads are read; the null and count checks give an empty list rather than null
        // when nothing matches.
        return helper.queryTemplate("select * from tb_ad_info limit 100;", null, new BicycleDbHelper.RowMapper<List<AdBean>>() {
            @Override
            public List<AdBean> mapRow(Cursor cursor) {
                List<AdBean> beans = new ArrayList<AdBean>();
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        beans.add(new AdBean(cursor));
                    }
                }
                return beans;
            }
        });
    }

    /**
     * Returns the first matching row, or null when none exists; AdService uses it to restore saved
     * sizes before a download resumes.
     */
    public UrlPathBean findUrlPathByAdIdAndUrl(String adId, String url) {
        String sql = "select * from tb_file_downloader where `ad_id` =? and `url` =?;";
        Logger.d(sql);
        return helper.queryTemplate(sql, new String[]{adId, url}, new BicycleDbHelper.RowMapper<UrlPathBean>() {
            @Override
            public UrlPathBean mapRow(Cursor cursor) {
                if (cursor.moveToNext()) {
                    return new UrlPathBean(cursor);
                }
                return null;
            }
        });
    }

    public UrlPathBean findAppearPathBean() {
        // The current time, formatted by DateUtils.date2String, is bound as the value tested
        // against each row's start and end columns.
        String dateStr = DateUtils.date2String(new Date());
        // Only rows whose download_size equals file_size count as ready, and the highest
        // is_headquarters wins when several qualify. A row with both sizes zero also passes this
        // test.
        String sql = "select * from `tb_file_downloader` a  where (? between `start` and `end`) and (`file_size` = `download_size`) order by `is_headquarters` desc limit 1;";
        return helper.queryTemplate(sql, new String[]{dateStr}, new BicycleDbHelper.RowMapper<UrlPathBean>() {
            @Override
            public UrlPathBean mapRow(Cursor cursor) {
                if (cursor.moveToNext()) {
                    return new UrlPathBean(cursor);
                }
                return null;
            }
        });
    }

    public UrlPathBean findUrlPathBeanByType(String type) {
        // Pairs each download row with its ad by id and by the ad's file_path equal to the row's
        // url. It keeps ads of the given type and returns the one with the highest
        // is_headquarters, or null.
        String sql = "select a.* from `tb_file_downloader` a left join `tb_ad_info` b \n" +
                "where (b.`type` = ?) and (b.`id` = a.`ad_id` and b.`file_path` = a.`url`) " +
                "order by b.`is_headquarters` desc limit 1;";
        return helper.queryTemplate(sql, new String[]{type}, new BicycleDbHelper.RowMapper<UrlPathBean>() {
            @Override
            public UrlPathBean mapRow(Cursor cursor) {
                if (cursor.moveToNext()) {
                    return new UrlPathBean(cursor);
                }
                return null;
            }
        });
    }

    /**
     * Exceptions from the action are printed and reported as false, so callers never see an
     * exception and must check the boolean instead.
     */
    private boolean runWrite(SqlAction sqlAction) {
        boolean success;
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            sqlAction.execSQL(db);
            success = true;
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

}
