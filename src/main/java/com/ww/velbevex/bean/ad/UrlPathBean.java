/*
 * Holds one downloadable ad file as a row of the SQLite table defined here. A record can be read
 * from a positioned Cursor, built from an AdBean plus the local File it will be saved to, or
 * partly copied from another record. The sizes are kept as ints in memory but stored as text
 * columns, so the Cursor constructor parses them. isDown compares the two size counters to report
 * whether the download has finished.
 */
package com.ww.velbevex.bean.ad;

import android.database.Cursor;

import java.io.File;
import java.io.Serializable;

import ww.com.core.util.NumberUtils;

public class UrlPathBean implements Serializable {
    private String adId;
    private String url;
    private String tagUrl;
    private String path;
    private String fileName;
    private String type;
    private String show_time;
    private String start;
    private String end;
    private int fileSize = 0;
    private int downloadSize = 0;
    private String state;
    private String is_headquarters;

    /**
     * Name of the SQLite table that the Cursor constructor expects its column names to come from.
     */
    public static final String TAB_NAME = "tb_file_downloader";
    /**
     * The primary key is (ad_id, url), so an ad can have several file rows but only one per url.
     * Size columns are text, so readers must convert them to numbers.
     */
    public static final String TAB_DLL = "create table if not exists `" + TAB_NAME + "`(\n" +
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

    /**
     * Compared against the type field, which is a String and not an enum.
     */
    public static final String TYPE_IMG = "1";
    public static final String TYPE_VIDEO = "2";

    public UrlPathBean() {
    }

    /**
     * The cursor must already be moved onto a row. Column names must match TAB_DLL exactly,
     * including the camel-case `tagUrl`, which unlike the other columns has no underscore.
     */
    public UrlPathBean(Cursor cursor) {
        this.adId = cursor.getString(cursor.getColumnIndex("ad_id"));
        this.url = cursor.getString(cursor.getColumnIndex("url"));
        this.tagUrl = cursor.getString(cursor.getColumnIndex("tagUrl"));
        this.path = cursor.getString(cursor.getColumnIndex("path"));
        this.fileName = cursor.getString(cursor.getColumnIndex("file_name"));
        this.show_time = cursor.getString(cursor.getColumnIndex("show_time"));

        // file_size and download_size are stored as text, so they are converted here with
        // NumberUtils.toInt.
        this.fileSize = NumberUtils.toInt(cursor.getString(cursor.getColumnIndex("file_size")));
        this.downloadSize = NumberUtils.toInt(cursor.getString(cursor.getColumnIndex("download_size")));
        this.state = cursor.getString(cursor.getColumnIndex("state"));
        this.type = cursor.getString(cursor.getColumnIndex("type"));
        this.start = cursor.getString(cursor.getColumnIndex("start"));
        this.end = cursor.getString(cursor.getColumnIndex("end"));
        this.is_headquarters = cursor.getString(cursor.getColumnIndex("is_headquarters"));
    }

    /**
     * The remote file address comes from the ad's file_path, while tagUrl takes the ad's url. The
     * local path and name come from the target File, and both size counters start at zero.
     */
    public UrlPathBean(AdBean bean, File file) {
        this.adId = bean.getId();
        this.path = file.getAbsolutePath();
        this.url = bean.getFile_path();
        this.tagUrl = bean.getUrl();
        this.fileName = file.getName();
        this.type = bean.getType();
        this.fileSize = 0;
        this.downloadSize = 0;
        this.start = bean.getStart();
        this.show_time = bean.getShow_time();
        this.end = bean.getEnd();
        is_headquarters = bean.getIs_headquarters();
    }

    /**
     * Copies only the two size counters; every other field of the new record stays null.
     */
    public UrlPathBean(UrlPathBean bean) {
        this.fileSize = bean.getFileSize();
        this.downloadSize = bean.getDownloadSize();
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getIs_headquarters() {
        return is_headquarters;
    }

    public void setIs_headquarters(String is_headquarters) {
        this.is_headquarters = is_headquarters;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns true when the two counters are equal. A new record from the AdBean constructor has
     * both at 0, so it reports true until fileSize is set. With fileSize 5000 and downloadSize
     * 3000 it returns false.
     */
    public boolean isDown() {
        return getFileSize() == getDownloadSize();
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    @Override
    public String toString() {
        return "UrlPathBean{" +
                "adId='" + adId + '\'' +
                ", url='" + url + '\'' +
                ", tagUrl='" + tagUrl + '\'' +
                ", path='" + path + '\'' +
                ", fileName='" + fileName + '\'' +
                ", type='" + type + '\'' +
                ", show_time='" + show_time + '\'' +
                ", fileSize=" + fileSize +
                ", downloadSize=" + downloadSize +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                ", state='" + state + '\'' +
                ", is_headquarters='" + is_headquarters + '\'' +
                '}';
    }
}
